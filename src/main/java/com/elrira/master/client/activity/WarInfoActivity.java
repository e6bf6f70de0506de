/*
 * Shows a paged list of match news under an auto-scrolling banner of hot activities, with
 * pull-to-refresh and load-more. init lays out and wires the views, then requests page 1; each
 * request posts the shared page field and is answered in httpSuccess or httpFailed, matched by the
 * method string. Page 1 replaces both the list and the banner, while later pages only append to
 * the list. The isLast flag from each reply decides whether load-more sends another request.
 */
package com.elrira.master.client.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.ImageAdapter;
import com.elrira.master.client.adapter.WarInfoListAdapter;
import com.elrira.master.client.entity.HotActivity;
import com.elrira.master.client.entity.MatchInfo;
import com.elrira.master.client.util.ToastUtil;
import com.elrira.master.client.view.CircleFlowIndicator;
import com.elrira.master.client.view.PullToRefreshLayout;
import com.elrira.master.client.view.ViewFlow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WarInfoActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    /**
     * Set to this activity in init; the adapter and toasts use it.
     */
    private Context context;
    private List<MatchInfo> matchInfos = new ArrayList<MatchInfo>();
    private ListView lvWarInfo;
    private WarInfoListAdapter adapter;
    private List<HotActivity> hots = new ArrayList<HotActivity>();// 热门活动
    private ViewFlow viewFlow;// 焦点图
    private int page = 1;
    private PullToRefreshLayout refresh_view;

    /**
     * Stays 0 until a reply sets it, so load-more is allowed before the first response.
     */
    private int isLast;

    @Override
    protected void init() {
        super.init();
        context = this;
        setContentView(R.layout.activity_warinfo);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        loadActivitInfoList();
    }

    @Override
    protected void initView() {
        super.initView();
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        lvWarInfo = (ListView) findViewById(R.id.lvWarInfo);
        refresh_view.setOnRefreshListener(this);

        // The adapter is given the matchInfos list itself, so the reply handler changes that list
        // and then calls notifyDataSetChanged instead of making a new adapter.
        adapter = new WarInfoListAdapter(context, matchInfos);
        lvWarInfo.setAdapter(adapter);
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        setLeftIncludeTitle("赛事资讯");
        setLeftBtnImage(R.drawable.btn_back);
        getLeftBtn().setOnClickListener(this);
    }

    private void loadActivitInfoList() {
        showLoading();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("page", page + ""));

        httpConnector.callByPost("activity/info/list?", params);
    }

    @Override
    public void httpSuccess(String method, Object obj) {
        super.httpSuccess(method, obj);
        hideLoading();

        // Must match the string passed to callByPost exactly, trailing question mark included, or
        // the reply is ignored.
        if (method.equals("activity/info/list?")) {
            // The refresh or load-more indicator gets 0 here, before parsing, so it is finished
            // even if parsing then throws.
            if (page == 1) {
                refresh_view.refreshFinish(0);
            } else {
                refresh_view.loadmoreFinish(0);
            }

            try {
                JSONObject jsonObj = new JSONObject(obj.toString());
                String strInfos = jsonObj.getString("infos");

                JSONObject jsonInfos = new JSONObject(strInfos);
                // isLast is read from the nested infos object, not the top level.
                isLast = jsonInfos.getInt("isLast");

                String strList = jsonInfos.getString("list");

                if (TextUtils.isEmpty(strInfos)) {
                    ToastUtil.showToast("没有赛事数据返回", context);
                } else {
                    List<MatchInfo> infos = new Gson().fromJson(strList, new TypeToken<List<MatchInfo>>() {
                    }.getType());
                    // Only a page-1 reply clears the list and rebuilds the banner from the
                    // top-level hots array; later pages leave the banner as it is.
                    if (page == 1) {
                        matchInfos.clear();

                        String strHots = jsonObj.getString("hots");
                        List<HotActivity> newHots = new Gson().fromJson(strHots,
                                new TypeToken<List<HotActivity>>() {
                                }.getType());
                        hots.clear();
                        hots.addAll(newHots);
                        setBanner();
                    }
                    matchInfos.addAll(infos);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // A malformed reply is only logged, and the list keeps its previous contents.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void httpFailed(String method, String errorInfo) {
        super.httpFailed(method, errorInfo);
        hideLoading();
        // A failed load-more gives its page back, so the next one asks for the same page again.
        if (method.equals("activity/info/list?")) {
            if (page == 1) {
                // On failure the indicators get 1, while success passed 0.
                refresh_view.refreshFinish(1);
            } else {
                page--;
                refresh_view.loadmoreFinish(1);
            }
        }
        showToast(errorInfo);
    }

    /**
     * 初始化焦点图
     */
    private void setBanner() {
        viewFlow.setAdapter(new ImageAdapter(this, hots));
        // The side buffer is set to the hot-activity count.
        viewFlow.setmSideBuffer(hots.size());

        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);
        viewFlow.setTimeSpan(4500);
        // The starting position is a multiple of the item count, for example 3 hots give 3000.
        viewFlow.setSelection(hots.size() * 1000);
        viewFlow.startAutoFlowTimer();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resetting to 1 makes the reply take the replace path and refreshFinish.
        page = 1;
        loadActivitInfoList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (isLast == 0) {
            // For example, after page 1 this requests page 2; if that fails, httpFailed puts page
            // back to 1.
            page++;
            loadActivitInfoList();
        } else {
            // Once isLast is nonzero, load-more is ended with 2 and no request is sent.
            refresh_view.loadmoreFinish(2);
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
        switch (v.getId()) {

            case R.id.rlBack:
                onBackPressed();
                break;

            default:
                break;
        }
    }
}
