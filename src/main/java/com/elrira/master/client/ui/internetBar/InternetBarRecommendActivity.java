/*
 * Shows a list of recommended net bars for the current area, which pull-down reloads.
 * loadRecommendList sends the area code, plus coordinates when a location is known. The response
 * returns to onSuccess or to an onFailure overload, tagged with the request path. On success the
 * whole list is replaced, since there is no paging; otherwise an error view is shown. Tapping a
 * row opens InternetBarActivity with the bar's id as a string extra.
 */
package com.elrira.master.client.ui.internetBar;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.FragmentNetBarListAdapter;
import com.elrira.master.client.config.LocationConfig;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.NetBar;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.view.HasErrorListView;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshBase;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;
import com.elrira.master.client.view.pullToRefresh.internal.FrameAnimationHeaderLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InternetBarRecommendActivity extends BaseActivity {

    @Bind(R.id.lvNetbar)
    PullToRefreshListView pullToRefreshListView;
    private HasErrorListView errorListView;
    private Context context;
    private FragmentNetBarListAdapter adapter;
    private List<NetBar> netBarList = new ArrayList<NetBar>();

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_internet_bar_recommend);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);
        context = this;
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("\u63a8\u8350\u7f51\u5427");
        setTitleBackground(R.drawable.internet_bar_beijing);
        errorListView = pullToRefreshListView.getRefreshableView();
        // Replaces the pull header with a frame-animation header layout.
        pullToRefreshListView.setHeaderLayout(new FrameAnimationHeaderLayout(context));
        adapter = new FragmentNetBarListAdapter(context, netBarList);
        errorListView.setAdapter(adapter);
        // Sets the error text before the first response, so the error view already has content
        // whenever it is shown.
        errorListView.setErrorView("\u6682\u65e0\u63a8\u8350\u7f51\u5427");
        bindListeners();
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadRecommendList();
    }

    /**
     * The tag compared here must equal the tag passed to sendHttpRequest in loadRecommendList; a
     * response with any other tag is ignored.
     */
    @Override
    public void onSuccess(JSONObject result, String tag) {
        super.onSuccess(result, tag);
        pullToRefreshListView.onRefreshComplete();

        try {
            if (tag.equals("v410/netbar/recommendList?")) {
                List<NetBar> netbarList_tmp = new Gson().fromJson(result.getJSONArray("object").toString(), new TypeToken<List<NetBar>>() {
                }.getType());
                // Clearing happens only after parsing succeeds; each successful response replaces
                // the whole list.
                netBarList.clear();
                netBarList.addAll(netbarList_tmp);
                if (netBarList != null && !netBarList.isEmpty()) {
                    errorListView.setErrorShow(false);
                } else {
                    errorListView.setErrorView("\u6682\u65e0\u63a8\u8350\u7f51\u5427");
                    errorListView.setErrorShow(true);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            errorListView.setErrorView("\u6682\u65e0\u63a8\u8350\u7f51\u5427");
            errorListView.setErrorShow(true);
            adapter.notifyDataSetChanged();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error, String tag) {
        super.onFailure(error, tag);
        pullToRefreshListView.onRefreshComplete();
        if (tag.equals("v410/netbar/recommendList?")) {
            // The String overload sets a different error text; the JSON overload below reuses the
            // text set in initViews.
            errorListView.setErrorView("\u7f51\u7edc\u4e0d\u7ed9\u529b");
            errorListView.setErrorShow(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(JSONObject result, String tag) {
        super.onFailure(result, tag);
        pullToRefreshListView.onRefreshComplete();
        if (tag.equals("v410/netbar/recommendList?")) {
            errorListView.setErrorView("\u6682\u65e0\u63a8\u8350\u7f51\u5427");
            errorListView.setErrorShow(true);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadRecommendList() {
        showLoading();
        Map<String, String> parmas = new HashMap<String, String>();
        // The area code is always sent; longitude and latitude are added only when
        // LocationConfig.hasLocation is true.
        parmas.put("areaCode", LocationConfig.AreaInfo.getAreaCode());
        if (LocationConfig.hasLocation) {
            parmas.put("longitude", "" + LocationConfig.longitude);
            parmas.put("latitude", "" + LocationConfig.latitude);
        }
        // The full URL is the API base plus the path, while the tag is only the path, which every
        // callback compares against.
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "v410/netbar/recommendList?", parmas, "v410/netbar/recommendList?");
    }

    private void bindListeners() {
        // Only pull-down is enabled, which matches the empty onPullUpToRefresh below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HasErrorListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HasErrorListView> refreshView) {
                loadRecommendList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HasErrorListView> refreshView) {

            }

            @Override
            public void onNetworkUnavailable(boolean isNetworkAvaliable) {
                // When there is no network, a toast is shown and the refresh animation is ended,
                // since no request is sent to finish it.
                if (!isNetworkAvaliable) {
                    showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff01");
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });

        adapter.setOnItemClickListener(new FragmentNetBarListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (netBarList != null) {
                    Intent intent = new Intent(context, InternetBarActivity.class);
                    // The id is sent as a String under the "id" key.
                    intent.putExtra("id", "" + netBarList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        // The back button goes through onBackPressed, so it behaves like the system back key.
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
