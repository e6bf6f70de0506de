/*
 * Shows the user's coin balance and a paged history of coin recharge orders from
 * "mall/coin/order/item", ten per page, in a pull-to-refresh list. The balance arrives as a String
 * extra under "coin_number_key", set by start or startForResult. The recharge button opens
 * GoldCoinRechargeActivity with request code 10021. When that returns OK, the recharged amount is
 * added to the shown balance and the list reloads from page 1. Pressing back returns the shown
 * balance under the same key, now as an int.
 */
package com.elrira.master.client.ui.goldcoinrecharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.adapter.goldcoinrecharge.GoldCoinDerailAdapter;
import com.elrira.master.client.entity.common.CommonBean;
import com.elrira.master.client.entity.goldcoinrecharge.GoldCoinRechargeDetailBean;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.JsonParser;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshBase;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GoldCoinActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    @Bind(R.id.txt_current_gold_amount)
    TextView txtCurrentGoldAmount;
    @Bind(R.id.btn_gold_coin_recharge)
    Button btnGoldCoinRecharge;
    @Bind(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerViewPull;
    @Bind(R.id.tvErrorPage)
    TextView tvErrorPage;
    private List<GoldCoinRechargeDetailBean.ObjectBean.ListBean> coinList;
    private GoldCoinDerailAdapter adapter;

    /**
     * 1-based page of the last request. loadData and refreshList reset it to 1, pull-up raises it,
     * and an empty page or any failure steps it back.
     */
    private int pageNo = 1;

    /**
     * The first request goes out before initViews creates coinList and the adapter, which
     * onSuccess uses when the reply is handled.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_gold_coin);
        ButterKnife.bind(this);

        loadData();
        initViews();
    }

    @Override
    protected void initViews() {
        setTitleBackground(R.drawable.internet_bar_beijing);
        setBackVisible(true);
        setTitleText(getString(R.string.title_gold_coin_recharge));
        recyclerViewPull.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = recyclerViewPull.getRefreshableView();
        recyclerViewPull.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        coinList = new ArrayList<>();
        adapter = new GoldCoinDerailAdapter(this, coinList);
        recyclerView.setAdapter(adapter);
        // If the extra is missing or empty, the label keeps the text from the layout.
        String coinNumber = getIntent().getStringExtra("coin_number_key");
        if (!TextUtils.isEmpty(coinNumber)) {
            txtCurrentGoldAmount.setText(coinNumber);
        }

        btnGoldCoinRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 10021 is the code onActivityResult checks before adding the recharged coins.
                startActivityForResult(new Intent(GoldCoinActivity.this, GoldCoinRechargeActivity.class), 10021);
            }
        });
    }

    @Override
    protected void loadData() {
        pageNo = 1;
        requestPage(pageNo, "10");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        refreshList();
    }

    private void refreshList() {
        pageNo = 1;
        coinList.clear();
        adapter.notifyDataSetChanged();
        requestPage(pageNo, "10");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        pageNo++;
        requestPage(pageNo, "10");
    }

    @Override
    public void onNetworkUnavailable(boolean status) {
        if (!status) {
            showToast(getString(R.string.noNeteork));
        }
    }

    private void requestPage(int page, String pageSize) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize);
        sendHttpRequest("mall/coin/order/item", params);
    }

    /**
     * Replies are not checked by path; each success is parsed as an order page.
     */
    @Override
    public void onSuccess(JSONObject json, String url) {
        super.onSuccess(json, url);
        recyclerViewPull.onRefreshComplete();
        hideLoading();
        GoldCoinRechargeDetailBean coinBean = JsonParser.fromJson(json, GoldCoinRechargeDetailBean.class);
        // Page 1 replaces the rows; loadData does not clear coinList, so the first load relies on
        // this.
        if (pageNo == 1) {
            coinList.clear();
        }
        // Example: page 4 returns 0 rows (or no list), so pageNo goes back to 3 and the next
        // onPullUpToRefresh asks for page 4 again.
        if (coinBean.getObject().getList() == null || coinBean.getObject().getList().size() == 0) {
            pageNo--;
        } else {
            coinList.addAll(coinBean.getObject().getList());
        }
        adapter.notifyDataSetChanged();
        // isLast "1" only shows a toast; pulling up again still requests the next page.
        if ("1".equals(coinBean.getObject().getIsLast()))
            showToast(getString(R.string.toast_no_more_data));
        // For example, page 1 with no rows leaves the adapter at 0 items, so the error text shows
        // in place of the list.
        if (adapter.getItemCount() == 0) {
            tvErrorPage.setVisibility(View.VISIBLE);
            recyclerViewPull.setVisibility(View.GONE);
        } else {
            recyclerViewPull.setVisibility(View.VISIBLE);
            tvErrorPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String strMsg, String url) {
        super.onFailure(strMsg, url);
        recyclerViewPull.onRefreshComplete();
        // A failed page is asked for again by the next onPullUpToRefresh.
        if (pageNo > 1) {
            pageNo--;
        }
        showToast(strMsg);
    }

    @Override
    public void onFailure(JSONObject result, String url) {
        super.onFailure(result, url);
        recyclerViewPull.onRefreshComplete();
        // Same step-back as the other overload, for any path; page 1 is never lowered to 0.
        if (pageNo > 1) {
            pageNo--;
        }
        CommonBean commonBean = JsonParser.fromJson(result, CommonBean.class);
        showToast(commonBean.getResult());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // The label text must parse as an int, or parseInt throws. RESULT_OK is sent whether or
        // not a recharge happened.
        String coinNumber = txtCurrentGoldAmount.getText().toString();
        Intent intent = new Intent();
        // Sent as an int, while start and startForResult put the same key as a String.
        intent.putExtra("coin_number_key", Integer.parseInt(coinNumber));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Passes the balance as a String for initViews to show. The caller gets it back as an int in
     * its onActivityResult for requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, String coin) {
        Intent intent = new Intent(activity, GoldCoinActivity.class);
        intent.putExtra("coin_number_key", coin);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same launch without a result, so the back-press result is not delivered to the caller.
     */
    public static void start(Activity activity, String coin) {
        Intent intent = new Intent(activity, GoldCoinActivity.class);
        intent.putExtra("coin_number_key", coin);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10021 == requestCode && resultCode == RESULT_OK) {
            // data must carry coin_count_key as a decimal string. For example, label "120" plus
            // coin_count_key "50" shows 170.
            long coinCount = Long.parseLong(data.getStringExtra("coin_count_key"));
            long currentAmount = Long.parseLong(txtCurrentGoldAmount.getText().toString());
            txtCurrentGoldAmount.setText(String.valueOf(coinCount + currentAmount));

            // Reloads from page 1 after the balance update, so the list matches the server's
            // orders after the recharge.
            refreshList();
        }
    }
}
