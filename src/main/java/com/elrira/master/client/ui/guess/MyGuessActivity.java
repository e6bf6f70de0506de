/*
 * Shows the user's own guesses in a paged list under a summary of today's profit, total profit and
 * win rate, and lets the user stake on either side of a row through a bottom dialog. Pull-down
 * reloads page 1, which also refreshes the summary and coin balance and then asks for the coin
 * configuration; pull-up asks for the next page until the server flags the last one. Every
 * response comes back through onSuccess or one of the two onFailure methods, which tell requests
 * apart by url and share the page counter. A changed stake updates its row in place and sets
 * dataChanged, which onBackPressed returns as the activity result.
 */
package com.elrira.master.client.ui.guess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.guess.GuessBean;
import com.elrira.master.client.entity.guess.GuessCoinsConfigBean;
import com.elrira.master.client.entity.guess.GuessDialogBean;
import com.elrira.master.client.entity.guess.GuessItemBean;
import com.elrira.master.client.entity.guess.GuessMainBean;
import com.elrira.master.client.entity.guess.GuessObjectBean;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.view.BottomGuessDialog;
import com.elrira.master.client.view.MyListView;
import com.elrira.master.client.view.MyScrollView;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshBase;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGuessActivity extends BaseActivity implements GuessAdapter.OnGuessClickListener, BottomGuessDialog.GuessResultListener {
    /**
     * Result extra key under which onBackPressed returns dataChanged: 1 when a stake changed here,
     * 0 otherwise.
     */
    public static String EXTRA_NEED_TO_REFRESH = "needToRefresh";
    @Bind(R.id.myGambleActivityLvMyGambles)
    MyListView lvMyGambles;

    @Bind(R.id.myGuessActivityPullableScrollView)
    PullToRefreshScrollView pullableScrollView;

    @Bind(R.id.myGambleActivityTvTodayCoinsIncome)
    TextView tvTodayCoinsIncome;
    @Bind(R.id.myGambleActivityTvTotalRevenue)
    TextView tvTotalRevenue;
    @Bind(R.id.myGambleActivityTvOneHundredWinRate)
    TextView tvOneHundredWinRate;

    @Bind(R.id.myGuessActivityLlMyGuess)
    LinearLayout llMyGuess;

    private Context context;
    private GuessAdapter adapter;
    /**
     * Rows shown by the adapter, which is built on this same list, so it is cleared and appended
     * in place and then notifyDataSetChanged is called.
     */
    private List<GuessItemBean> items = new ArrayList<>();
    private GuessBean guessBean;
    /**
     * One-based page of the last list request; raised before a pull-up request and lowered again
     * if that page fails or comes back empty.
     */
    private int page = 1;
    private String pageSize = "10";
    /**
     * Last-page flag copied from each list response; a value of 1 makes pull-up end at once
     * without a request.
     */
    private int isLast = 0;
    /**
     * Row of the last side tapped; onResult uses it to find the row the dialog's result belongs
     * to.
     */
    private int currentPosition;
    /**
     * Coin balance passed into each dialog, taken from page 1 of the list and from any result that
     * changes a stake.
     */
    private int userCoin;
    private GuessCoinsConfigBean coinsConfig;
    /**
     * Set to 1 once any stake changes and never reset while the activity lives.
     */
    private int dataChanged = 0;

    /**
     * Opens the screen for a result with request code 17; leaving with back returns RESULT_OK
     * carrying EXTRA_NEED_TO_REFRESH.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyGuessActivity.class);
        activity.startActivityForResult(intent, 17);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_my_guess);
        ButterKnife.bind(this);
        context = this;

        // initViews and initData both use the fields bound above, so they must run after
        // ButterKnife.bind.
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleBackground(R.drawable.internet_bar_beijing);
        setTitleText(getString(R.string.my_guess_activity_my_guess));

        setTitleContainer(null);
        setStatusBarView(getTitleBar());
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initRefresh();
        setupTitleBar();
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter shares the items list, so changes to items appear after
        // notifyDataSetChanged; this activity receives taps on either side of a row.
        adapter = new GuessAdapter(context, items, 0);
        lvMyGambles.setAdapter(adapter);
        adapter.setOnGuessClickListener(this);

        page = 1;
        loadGuessList();
    }

    /**
     * Opens the dialog for the left side with side 1; onRightGuessClick does the same for the
     * right side with 2.
     */
    @Override
    public void onLeftGuessClick(int position) {
        GuessItemBean guessItemBean = items.get(position);
        GuessObjectBean leftItem = guessItemBean.getLeftItem();
        showBetDialog(guessItemBean, leftItem, 1);
        currentPosition = position;
    }

    @Override
    public void onRightGuessClick(int position) {
        GuessItemBean guessItemBean = items.get(position);
        GuessObjectBean rightItem = guessItemBean.getRightItem();
        showBetDialog(guessItemBean, rightItem, 2);
        currentPosition = position;
    }

    /**
     * Builds the dialog model from the row and the chosen side. guessObject holds whichever side
     * was picked.
     */
    private void showBetDialog(GuessItemBean guessItemBean, GuessObjectBean guessObject, int whichSide) {
        BottomGuessDialog bottomGuessDialog = new BottomGuessDialog(context);
        GuessDialogBean guessDialogBean = new GuessDialogBean();
        guessDialogBean.setBetOn(guessObject.getBet());
        guessDialogBean.setGuessingInfoId(guessItemBean.getGuessingInfoId());
        guessDialogBean.setGuessWhich(whichSide);
        guessDialogBean.setItemId(guessObject.getItemId());
        guessDialogBean.setUserCoin(userCoin);
        guessDialogBean.setMyStake(guessItemBean.getMyStake());
        guessDialogBean.setLeftCountUser(guessItemBean.getLeftItem().getCountUser());
        guessDialogBean.setRightCountUser(guessItemBean.getRightItem().getCountUser());
        guessDialogBean.setTotalStakeCoin(guessItemBean.getTotalStakeCoin());

        // Until the coin configuration response arrives, dialogs get an empty default
        // configuration, which is kept until that response replaces it.
        if (coinsConfig == null) {
            coinsConfig = new GuessCoinsConfigBean();
        }
        guessDialogBean.setGuessCoinsConfigBean(coinsConfig);
        bottomGuessDialog.bindData(guessDialogBean);
        bottomGuessDialog.setResultListener(this);
        bottomGuessDialog.show();
    }

    /**
     * Applies the result only when its stake differs from the row's. For example, a row staked at
     * 0 and a result of 50 takes 50 and the new total stake, takes the coin balance from the
     * result, redraws the list and sets dataChanged.
     */
    @Override
    public void onResult(GuessDialogBean guessDialogBean) {
        if (guessDialogBean.getMyStake() != items.get(currentPosition).getMyStake()) {
            items.get(currentPosition).setMyStake(guessDialogBean.getMyStake());
            items.get(currentPosition).setTotalStakeCoin(guessDialogBean.getTotalStakeCoin());
            userCoin = guessDialogBean.getUserCoin();
            adapter.notifyDataSetChanged();
            dataChanged = 1;
        }
    }

    /**
     * Requests the page held in page with a page size of 10; the answer arrives in onSuccess or
     * onFailure under the same url.
     */
    private void loadGuessList() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize);
        sendHttpRequest("/guessing/owner/list", params);
    }

    /**
     * Requests the coin configuration with no parameters; only onSuccess reads its answer, as both
     * onFailure methods act on the list url alone.
     */
    private void loadCoinConfig() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        sendHttpRequest("/guessing/getCoinConfig", params);
    }

    private void initRefresh() {
        // Both pull directions start enabled; showError narrows this to pull-down after a failed
        // first load, and a successful page 1 restores both.
        pullableScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullableScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                page = 1;
                loadGuessList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // Pull-up raises page before the request, for example from 2 to 3; after the
                // server flags the last page it only ends the refresh animation.
                if (isLast != 1) {
                    page = page + 1;
                    loadGuessList();
                } else {
                    pullableScrollView.onRefreshComplete();
                }
            }

            @Override
            public void onNetworkUnavailable(boolean networkAvailable) {
            }
        });
    }

    @Override
    public void onSuccess(JSONObject data, String url) {
        super.onSuccess(data, url);
        // The refresh animation ends on every response, including the coin configuration's.
        pullableScrollView.onRefreshComplete();
        try {
            if ("/guessing/owner/list".equals(url)) {
                guessBean = WangYuApplication.gsonInstance().fromJson(data.toString(), GuessBean.class);
                // Page 1 replaces the list: it shows the content, hides the error view, clears
                // items before new rows are added, restores both pull modes, fills the summary and
                // takes the coin balance. Its coin configuration request answers later through
                // this same method.
                if (page == 1) {
                    loadCoinConfig();
                    llMyGuess.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    items.clear();
                    pullableScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    fillSummary();
                    userCoin = guessBean.getObject().getUserCoin();
                }

                isLast = guessBean.getObject().getIsLast();

                // A null or empty list adds nothing. On page 1 the items were already cleared, so
                // the list shows empty; a later page is asked for again by the next pull-up.
                if (guessBean.getObject().getList() != null && !guessBean.getObject().getList().isEmpty()) {
                    items.addAll(guessBean.getObject().getList());
                } else if (page > 1) {
                    page--;
                }
                adapter.notifyDataSetChanged();
            } else if ("/guessing/getCoinConfig".equals(url)) {
                // The configuration is parsed from the response's object member; if that member is
                // missing, the JSONException is caught below and the old configuration stays.
                coinsConfig = WangYuApplication.gsonInstance().fromJson(data.getJSONObject("object").toString(), GuessCoinsConfigBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg, String url) {
        super.onFailure(msg, url);
        pullableScrollView.onRefreshComplete();
        if ("/guessing/owner/list".equals(url)) {
            // The error view appears only when no list has loaded yet; on page 3 a failure shows
            // nothing and page goes back to 2.
            showError(getString(R.string.error_network));
            // The failed page is asked for again by the next pull-up.
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public void onFailure(JSONObject data, String url) {
        super.onFailure(data, url);
        pullableScrollView.onRefreshComplete();
        if ("/guessing/owner/list".equals(url)) {
            // A failure that carries a server response shows the no-data text instead of the
            // network error, with the same page rollback.
            showError("暂无数据");
            if (page > 1) {
                page--;
            }
        }
    }

    /**
     * Summary numbers are shown as they come; a win rate of 65 shows as 65%, and an empty or null
     * rate as 0%.
     */
    private void fillSummary() {
        GuessMainBean guessMainBean = guessBean.getObject();
        if (guessMainBean != null) {
            tvTodayCoinsIncome.setText(guessMainBean.getTodayProfit() + "");
            tvTotalRevenue.setText(guessMainBean.getTotalProfit() + "");
            tvOneHundredWinRate.setText(TextUtils.isEmpty(guessMainBean.getRateOfWinning()) ? "0%" : guessMainBean.getRateOfWinning() + "%");
        }
    }

    private void showError(String msg) {
        // guessBean stays null until a list response has been parsed, so after any successful load
        // a failure keeps the old rows on screen. Otherwise pull-up is turned off, so only
        // pull-down can retry.
        if (page == 1 && guessBean == null) {
            pullableScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            errorLayout.setVisibility(View.VISIBLE);
            llMyGuess.setVisibility(View.GONE);
            tvErrorHint.setText(msg);
        }
    }

    @Override
    public void onBackPressed() {
        // dataChanged is set as the RESULT_OK extra before the activity closes, so the caller can
        // decide whether to reload.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_NEED_TO_REFRESH, dataChanged);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
