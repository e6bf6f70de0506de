/*
 * Shows a paged ranking list of net bars with pull-down refresh, pull-up paging and a week filter.
 * loadRankList and loadWeekList send requests through BaseActivity's sendHttpRequest. Responses
 * come back to onSuccess or to one of the two onFailure overloads, which tell them apart by the
 * endpoint path used as the tag. The fields page, isLast and week hold the shared paging state:
 * page 1 replaces the rows, higher pages append to them, and a failed append steps page back. The
 * adapter holds the same rankList object that onSuccess edits, so showing new rows only needs
 * notifyDataSetChanged.
 */
package com.elrira.master.client.ui.internetBar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.internetBar.NetBarRank;
import com.elrira.master.client.entity.internetBar.NetBarRankObject;
import com.elrira.master.client.entity.internetBar.NetBarRankResult;
import com.elrira.master.client.entity.internetBar.NetBarWeek;
import com.elrira.master.client.ui.WebViewActivity;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.JsonParser;
import com.elrira.master.client.view.BottomDialog;
import com.elrira.master.client.view.HasErrorListView;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshBase;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网吧争鸣榜
 */
public class InternetBarRankListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Context context;
    private InternetBarRankListAdapter adapter;
    private List<NetBarRank> rankList = new ArrayList<NetBarRank>();
    private List<NetBarWeek> weekList = new ArrayList<NetBarWeek>();
    private HasErrorListView errorListView;
    /**
     * One-based page number sent with each rank request; it is reset to 1 by pull-down and by
     * picking a week.
     */
    private int page = 1;
    private String pageSize = "20";
    /**
     * Set from each rank response; when it is 1, pull-up only ends the refresh animation and
     * requests nothing.
     */
    private int isLast = 0;
    /**
     * -1 means no week has been picked. In that case loadRankList sends an empty week value.
     */
    private int week = -1;
    @Bind(R.id.internetBarLeagueTablePullToRefresh)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.internetBarLeagueTableLlWeek)
    LinearLayout llWeek;
    @Bind(R.id.internetBarLeagueTableTvWeek)
    TextView tvWeek;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_internet_bar_rank_list);
        // Must run after setContentView so the views exist, and before initViews, which uses
        // pullToRefreshListView.
        ButterKnife.bind(this);
        context = this;
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("\u7f51\u5427\u4e89\u9e23\u699c");
        setTitleBackground(R.drawable.internet_bar_beijing);
        setTitleContainer(null);
        setStatusBarView(getTitleBar());
        setRightIcon(R.drawable.wy_wb_paihang_shuoming);
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSharePage();
            }
        });
        setRightButtonEnabled(true);
        // The inner list carries the adapter, divider, click listener and error view; the wrapper
        // only handles the pull gestures.
        errorListView = pullToRefreshListView.getRefreshableView();
        // Both pull directions are enabled here. updateViewState drops to PULL_FROM_START while
        // the empty or error view is shown, and restores BOTH when there is data.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HasErrorListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HasErrorListView> refreshView) {
                // Resetting page before the request makes onSuccess clear rankList, so the reload
                // replaces the rows rather than appending to them.
                page = 1;
                loadRankList();
                loadWeekList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HasErrorListView> refreshView) {
                // Example: page is 2 and isLast is 0, so a pull-up asks for page 3; if that
                // response sets isLast to 1, the next pull-up only completes the refresh.
                if (isLast != 1) {
                    page++;
                    loadRankList();
                } else {
                    pullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onNetworkUnavailable(boolean isNetworkAvaliable) {

            }
        });
        // The adapter gets this same list object, so clearing or appending rankList in onSuccess
        // changes what it shows once it is notified.
        adapter = new InternetBarRankListAdapter(context, rankList);
        errorListView.setAdapter(adapter);
        errorListView.setDivider(getResources().getDrawable(R.drawable.shape_solid_e5e5e5));
        errorListView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadRankList();
        loadWeekList();
    }

    /**
     * Requests one page of the rank list. The endpoint path doubles as the tag that onSuccess
     * and both onFailure compare against.
     */
    private void loadRankList() {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("pageSize", pageSize);
        // The chosen week stays in place for later pull-downs and pages, because neither of them
        // resets week.
        params.put("week", week == -1 ? "" : Integer.toString(week));
        sendHttpRequest("/api/netBar/rank/list", params);
    }

    private void loadWeekList() {
        showLoading();
        // The week request takes no parameters. loadData and pull-down both send it together with
        // a rank request.
        sendHttpRequest("/api/netBar/rank/week", new HashMap<String, String>());
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    /**
     * Opens the week picker only when weekList has entries, and shows a toast otherwise. Choosing
     * a week resets page to 1, so that week's list replaces the current rows.
     */
    @OnClick(R.id.internetBarLeagueTableLlWeek)
    public void OnClick(View view) {
        if (weekList != null && !weekList.isEmpty()) {
            new BottomDialog.Builder(context).showNetBarWeekDialog(weekList, new BottomDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    // The week value comes from the chosen NetBarWeek. Setting page to 1 before
                    // the request makes onSuccess clear the old rows.
                    week = weekList.get(position).getWeek();
                    page = 1;
                    loadRankList();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            showToast("\u6682\u65e0\u6570\u636e");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The guard covers a click while the list is empty; the position is used directly as an
        // index into rankList.
        if (!rankList.isEmpty()) {
            InternetBarActivity.start(context, rankList.get(position).getNetBarId());
        }
    }

    @Override
    public void onSuccess(JSONObject result, String tag) {
        super.onSuccess(result, tag);
        // The refresh animation ends on any response, including the week list.
        pullToRefreshListView.onRefreshComplete();
        if ("/api/netBar/rank/list".equals(tag)) {
            NetBarRankResult rankResult = JsonParser.fromJson(result.toString(), NetBarRankResult.class);
            // Page 1 clears first so that a refresh or a new week replaces the rows; later pages
            // only append.
            if (page == 1) {
                rankList.clear();
            }
            NetBarRankObject rankObject = rankResult.getObject();
            // If the response has no object, isLast keeps its previous value and no rows are
            // added.
            if (rankObject != null) {
                isLast = rankObject.getIsLast();
                if (rankObject.getNetBarList() != null && !rankObject.getNetBarList().isEmpty()) {
                    rankList.addAll(rankObject.getNetBarList());
                }
            }
            // Example: page 1 with zero rows shows the empty view (state 1); page 3 with zero rows
            // uses state 0 and keeps the rows already shown.
            if (page == 1 && rankList.isEmpty()) {
                updateViewState(1);
            } else {
                updateViewState(0);
            }
            if (page == 1) {
                errorListView.smoothScrollToPosition(0);
            }
        } else if ("/api/netBar/rank/week".equals(tag)) {
            try {
                // weekList is cleared only while page is 1; pull-down sets page to 1 before it
                // requests the weeks again.
                if (page == 1) {
                    weekList.clear();
                }
                List<NetBarWeek> weekList_tmp = JsonParser.fromJson(result.getJSONArray("object").toString(), new TypeToken<List<NetBarWeek>>() {
                }.getType());
                weekList.addAll(weekList_tmp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String error, String tag) {
        super.onFailure(error, tag);
        pullToRefreshListView.onRefreshComplete();
        // Example: page 3 fails, page goes back to 2, and the next pull-up asks for page 3 again.
        // A failure on page 1 with no rows shows the network error view (state 2).
        if ("/api/netBar/rank/list".equals(tag)) {
            if (page == 1 && rankList.isEmpty()) {
                updateViewState(2);
            } else if (page > 1) {
                // The failed page is asked for again by the next pull-up.
                page--;
            }
        }
    }

    @Override
    public void onFailure(JSONObject result, String tag) {
        super.onFailure(result, tag);
        pullToRefreshListView.onRefreshComplete();
        // Same paging rollback as the String overload, but an empty first page shows the no-rank
        // view (state 1) instead of the network error view.
        if ("/api/netBar/rank/list".equals(tag)) {
            if (page == 1 && rankList.isEmpty()) {
                updateViewState(1);
            } else if (page > 1) {
                page--;
            }
        }
    }

    /**
     * State 0 shows data. State 1 shows the no-rank text and state 2 the network error text.
     * States 1 and 2 remove the divider, hide the error view, set its text and show it again, and
     * then allow only pull-down so that an empty list cannot be paged.
     */
    private void updateViewState(int state) {
        switch (state) {
            case 0:
                errorListView.setDivider(getResources().getDrawable(R.drawable.shape_solid_e5e5e5));
                errorListView.setErrorShow(false);
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                errorListView.setDivider(null);
                errorListView.setErrorShow(false);
                adapter.notifyDataSetChanged();
                errorListView.setErrorView(WangYuApplication.getGlobalContext().getString(R.string.internetBar_rank_list_no_rank));
                errorListView.setErrorShow(true);
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                errorListView.setDivider(null);
                errorListView.setErrorShow(false);
                adapter.notifyDataSetChanged();
                errorListView.setErrorView(WangYuApplication.getGlobalContext().getString(R.string.error_network));
                errorListView.setErrorShow(true);
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Starts the screen with no extras; it loads on its own through initLayout.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InternetBarRankListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the explanation page in a WebView. The URL is the API base plus the page path,
     * passed under "full_h5_address".
     */
    private void openSharePage() {
        Bundle bundle = new Bundle();
        String url = HttpConnector.getSERVICE_HTTP_AREA() + "share/netBarScore.html";
        bundle.putSerializable("full_h5_address", url);
        WebViewActivity.startWithBundle(this, 0, bundle);
    }
}
