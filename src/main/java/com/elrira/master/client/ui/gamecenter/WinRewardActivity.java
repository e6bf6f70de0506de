/*
 * Shows the user's prizes from the "audition/award/list" endpoint in a pull-to-refresh
 * RecyclerView, ten rows per page. Pulling down reloads from page 1, pulling up asks for the next
 * page, and list replies go from onSuccess to handleRewardList. Tapping a row stores it in
 * selectedReward and, by its state, posts its award id to the claim or download endpoint. The
 * matching onSuccess branch then moves that row's state forward and redraws. Every reply comes
 * back through onSuccess or one of the two onFailure overloads together with the request path,
 * which is how the branches tell requests apart.
 */
package com.elrira.master.client.ui.gamecenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.adapter.gamecenter.WinRewardAdapter;
import com.elrira.master.client.entity.common.CommonBean;
import com.elrira.master.client.entity.gamecenter.ReceiveOrDownLoadBean;
import com.elrira.master.client.entity.gamecenter.WinRewardBean;
import com.elrira.master.client.activity.SubjectActivity;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.JsonParser;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshBase;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 中奖记录
 */
public class WinRewardActivity extends BaseActivity implements WinRewardAdapter.ItemClickListener, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    @Bind(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerViewPull;
    /**
     * Rows shown so far. Created once in initViews, then only cleared and appended to, each change
     * followed by notifyDataSetChanged.
     */
    private List<WinRewardBean.ObjectBean.ListBean> rewardList;
    private WinRewardAdapter adapter;
    @Bind(R.id.tvErrorPage)
    TextView tvErrorPage;

    /**
     * Pages are 1-based. Refresh resets this to 1, onPullUpToRefresh increments it, and an empty
     * or failed page steps it back.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The first page request goes out before initViews builds rewardList and the adapter, which
     * handleRewardList needs when that reply is handled.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_win_reward);
        ButterKnife.bind(this);
        loadData();
        initViews();
    }

    @Override
    protected void loadData() {
        pageNo = 1;
        requestPage(pageNo, "10");
    }

    @Override
    protected void initViews() {
        setTitleBackground(R.drawable.internet_bar_beijing);
        setBackVisible(true);
        setTitleText(getString(R.string.title_receive_reward));
        recyclerViewPull.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = recyclerViewPull.getRefreshableView();
        recyclerViewPull.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        rewardList = new ArrayList<>();
        adapter = new WinRewardAdapter(this, rewardList);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    /**
     * Shows the loading indicator and posts page and pageSize as strings. The reply returns under
     * the same path string that onSuccess and onFailure compare against.
     */
    private void requestPage(int page, String pageSize) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize);
        sendHttpRequest("audition/award/list", params);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        refreshList();
    }

    /**
     * Empties the rows and redraws at once, so the old rows are not left on screen while page 1
     * loads.
     */
    private void refreshList() {
        pageNo = 1;
        rewardList.clear();
        adapter.notifyDataSetChanged();
        requestPage(pageNo, "10");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // If this page comes back empty or fails, handleRewardList or onFailure undoes the
        // increment. The next call then asks for the same page number again.
        pageNo++;
        requestPage(pageNo, "10");
    }

    @Override
    public void onNetworkUnavailable(boolean status) {
        if (!status) {
            showToast(getString(R.string.noNeteork));
        }
    }

    @Override
    public void onSuccess(JSONObject json, String url) {
        super.onSuccess(json, url);
        hideLoading();
        // Paths must match the strings passed to sendHttpRequest exactly. A reply for any other
        // path only hides the loading indicator.
        switch (url) {
            case "audition/award/list":
                handleRewardList(json);
                break;
            case "audition/award/getAward":
                // Moves the tapped row from state "1" to "2", so the next tap on it sends the
                // download request. The toast shows the reply's object as the coin count.
                selectedReward.setState("2");
                showToast("已成功领取" + JsonParser.fromJson(json, ReceiveOrDownLoadBean.class).getObject() + "金币");
                adapter.notifyDataSetChanged();
                break;
            case "audition/award/downloadAward":
                // State "3" matches neither branch in onItemClick, so later taps on this row do
                // nothing. The reply's object is passed on as download_url.
                selectedReward.setState("3");
                adapter.notifyDataSetChanged();
                ReceiveOrDownLoadBean downBean = JsonParser.fromJson(json, ReceiveOrDownLoadBean.class);
                Intent intent = new Intent();
                intent.setClass(this, SubjectActivity.class);
                intent.putExtra("download_url", downBean.getObject());
                intent.putExtra("html5_type", 10);
                startActivity(intent);
                break;
        }
    }

    private void handleRewardList(JSONObject json) {
        // Stops the pull animation for page 1 and for appended pages alike, even when the page is
        // empty.
        recyclerViewPull.onRefreshComplete();
        WinRewardBean winReward = JsonParser.fromJson(json, WinRewardBean.class);
        // Page 1 replaces the whole list. loadData does not clear the list, so that clear
        // happens here.
        if (pageNo == 1) {
            rewardList.clear();
        }
        // Example: page 3 returns 0 rows (or no list), so pageNo drops back to 2 and the next
        // onPullUpToRefresh asks for page 3 again.
        if (winReward.getObject().getList() == null || winReward.getObject().getList().size() == 0) {
            pageNo--;
        } else {
            rewardList.addAll(winReward.getObject().getList());
        }
        adapter.notifyDataSetChanged();
        // isLast "1" only shows the toast; later pull-ups still send requests.
        if ("1".equals(winReward.getObject().getIsLast()))
            showToast(getString(R.string.toast_no_more_data));
        // Counted after the update. For example, page 1 with no rows shows tvErrorPage and hides
        // the list.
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
        // Only list requests step pageNo back, and never below 1; a failed claim or download
        // leaves paging alone. For example, a pull-up to page 2 fails and pageNo returns to 1.
        if ("audition/award/list".equals(url) && pageNo > 1) {
            pageNo--;
        }
        showToast(strMsg);
    }

    @Override
    public void onFailure(JSONObject result, String url) {
        super.onFailure(result, url);
        recyclerViewPull.onRefreshComplete();
        if ("audition/award/list".equals(url) && pageNo > 1) {
            pageNo--;
        }
        CommonBean commonBean = JsonParser.fromJson(result, CommonBean.class);
        showToast(commonBean.getResult());
    }

    @Override
    public void onItemClick(int position) {
        // position indexes rewardList directly, so it must fall within the current rows.
        selectedReward = rewardList.get(position);
        // 状态 1：领取奖励；状态 2：下载奖励
        if ("1".equals(selectedReward.getState())) {
            requestAward(selectedReward.getAwardId(), "audition/award/getAward");
        } else if ("2".equals(selectedReward.getState())) {

            requestAward(selectedReward.getAwardId(), "audition/award/downloadAward");
        }
    }

    /**
     * Row from the last tap. The claim and download success branches update this row, not one
     * looked up again by position.
     */
    WinRewardBean.ObjectBean.ListBean selectedReward;

    /**
     * Shared by both actions: the path passed in is what onSuccess later switches on.
     */
    private void requestAward(String awardId, String url) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("awardId", awardId);
        sendHttpRequest(url, params);
    }
}
