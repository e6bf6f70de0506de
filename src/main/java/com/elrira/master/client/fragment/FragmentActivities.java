/*
 * Shows a paged, pull-to-refresh list of Match entries fetched from the activity/list endpoint,
 * with header rows above it that open other screens. The view tree is inflated once in onCreate
 * and handed back by onCreateView, and the first request waits until the fragment first becomes
 * visible. loadActivityList posts the current page, and the httpSuccess or httpFailed overrides,
 * matched on the same method string, end the refresh or load-more animation and update mEvents,
 * which the adapter shares. onRefresh resets page to 1, onLoadMore advances it only while isLast
 * is 0, and item clicks open a detail screen or a header's screen.
 */
package com.elrira.master.client.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.activity.WarInfoActivity;
import com.elrira.master.client.activity.WarsDetailsActivity;
import com.elrira.master.client.activity.YueZhanActivity;
import com.elrira.master.client.adapter.ActivitiesEventAdapter;
import com.elrira.master.client.entity.Match;
import com.elrira.master.client.util.ToastUtil;
import com.elrira.master.client.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentActivities extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	private View mainView;
	private View newsHeader;
	private View yueZhanHeader;
	private View listHeader;
	private ListView lvEvent;
	private List<Match> mEvents = new ArrayList<Match>();
	private ActivitiesEventAdapter adapter;
	/**
	 * Static, so it is shared by every instance; onCreate overwrites it with the current activity.
	 */
	@SuppressLint("StaticFieldLeak")
	private static Context mContext;
	private PullToRefreshLayout refresh_view;
	@SuppressLint("StaticFieldLeak")
	private static ImageView imgMatchNotice;
	/**
	 * Copied from each successful response; 0 lets onLoadMore request the next page, and any other
	 * value stops paging.
	 */
	private int isLast;
	/**
	 * Cleared on the first visible hint, so the list loads once per instance, not on every tab
	 * switch.
	 */
	private boolean IsNeedLoadData = true;
	/**
	 * One-based page number sent to the server.
	 */
	private int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mainView = LinearLayout.inflate(mContext, R.layout.fragment_activities, null);
		findView();
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The cached view may still be attached to an earlier container, and Android throws if a
		// view that has a parent is added to another, so it is detached first.
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mainView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && IsNeedLoadData) {
			IsNeedLoadData = false;
			initData();
		}
	}

	/**
	 * 初始化View
	 */
	private void findView() {
		lvEvent = (ListView) mainView.findViewById(R.id.lvEvent);
		refresh_view = (PullToRefreshLayout) mainView.findViewById(R.id.refresh_view);
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// The adapter holds the same mEvents list that httpSuccess clears and extends before
		// calling notifyDataSetChanged.
		adapter = new ActivitiesEventAdapter(mEvents, mContext);
		newsHeader = View.inflate(mContext, R.layout.layout_activities_header1, null);
		lvEvent.addHeaderView(newsHeader);
		listHeader = View.inflate(mContext, R.layout.layout_activities_header3, null);
		// Added as not selectable, so taps on this header never reach onItemClick.
		lvEvent.addHeaderView(listHeader, null, false);
		lvEvent.setAdapter(adapter);
		lvEvent.setOnItemClickListener(this);
		refresh_view.setOnRefreshListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		loadActivityList();
	}

	/**
	 * 加载赛事活动列表
	 */
	private void loadActivityList() {
		showLoading();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("page", page + ""));
		// This exact string is what httpSuccess compares against to recognise the reply.
		httpConnector.callByPost("activity/list?", params);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		if (method.equals("activity/list?")) {
			hideLoading();
			// The animation is finished before parsing, so it stops even if the JSON below is
			// malformed.
			if (page == 1) {
				refresh_view.refreshFinish(0);

			} else {
				refresh_view.loadmoreFinish(0);
			}
			try {
				JSONObject jsonObj = new JSONObject(obj.toString());
				String jsonList = jsonObj.getString("list");
				// A missing list or isLast key throws JSONException, which is caught below and
				// leaves mEvents unchanged.
				isLast = jsonObj.getInt("isLast");
				if (TextUtils.isEmpty(jsonList)) {
					ToastUtil.showToast("没有赛事数据返回", mContext);
				} else if (jsonList == null) {
					ToastUtil.showToast("没有赛事数据返回", mContext);
				} else {
					List<Match> events = new Gson().fromJson(jsonList, new TypeToken<List<Match>>() {
					}.getType());
					// Page 1 replaces the list and later pages append: ten rows from page 1 and
					// then ten from page 2 give twenty rows.
					if (page == 1) {
						mEvents.clear();
					}
					mEvents.addAll(events);
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static void refreshPush() {
	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		if (page == 1) {
			refresh_view.refreshFinish(1);

		} else {
			// A failed load-more rolls the page back, so if page 3 fails, page is 2 again and the
			// next pull asks for 3.
			page--;
			refresh_view.loadmoreFinish(1);
		}
		ToastUtil.showToast(errorInfo, mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		page = 1;
		loadActivityList();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (isLast == 0) {
			page++;
			loadActivityList();
		} else {
			ToastUtil.showToast("已无更多赛事", getActivity());
			refresh_view.loadmoreFinish(2);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent();
		// header rows report an item id of -1
		if (parent.getAdapter().getItemId(position) == -1) {
			switch (v.getId()) {
				case R.id.header1:
					intent.setClass(mContext, WarInfoActivity.class);
					startActivity(intent);
					break;
				case R.id.header2:
					intent.setClass(mContext, YueZhanActivity.class);
					startActivity(intent);
					break;
			}

		} else {
			// The item id is used directly as an index into mEvents, so the adapter's ids must
			// match list positions.
			int matchId = mEvents.get((int) parent.getAdapter().getItemId(position)).getId();
			intent.putExtra("matchId", matchId);
			intent.setClass(mContext, WarsDetailsActivity.class);
			startActivity(intent);
		}
	}

}
