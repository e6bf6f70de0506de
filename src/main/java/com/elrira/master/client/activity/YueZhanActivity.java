/*
 * Shows a paged list of personal matches and a button to start a new one. Each load POSTs
 * "activity/match/list?" with the current page, and httpSuccess parses the reply into the wars
 * list and tells the pull-to-refresh view how the refresh or load-more ended. The page and isLast
 * fields tie the requests together: refresh resets page to 1, and load-more advances it only while
 * isLast is 0. The start button plays a full-screen reveal and then opens the release screen or
 * the login screen, and onResume hides that reveal and reloads page one.
 */
package com.elrira.master.client.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.YuZhanAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.entity.YueZhan;
import com.elrira.master.client.util.PreferencesUtil;
import com.elrira.master.client.util.ToastUtil;
import com.elrira.master.client.view.PullToRefreshLayout;
import com.elrira.master.client.view.RevealColorView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class YueZhanActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,
		View.OnClickListener {
	/** 上下文对象 */
	private Context context;
	/** 发起约战按钮 */
	private TextView tvStartYueZhan;
	/** 刷新控件 */
	private PullToRefreshLayout refresh_view;
	/**
	 * list控件
	 */
	private ListView lvWars;
	/**
	 * Built over wars in initView; rows change only by editing wars in place and then calling
	 * notifyDataSetChanged.
	 */
	private YuZhanAdapter adapter;
	/** 描述圆圈点击效果View */
	private RevealColorView rlView;
	/** 主页面 */
	private RelativeLayout rlMainView;
	/**
	 * Title bar container, hidden together with rlMainView while the first-run guide is showing.
	 */
	private RelativeLayout head;
	/** 约战指导View */
	private View vYueZhanGuide;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_wars);
		context = this;
		initView();
	}

	@Override
	protected void initData() {
		super.initData();
		loadYueZhanList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads from its first page on every resume, which replaces the rows.
		page = 1;
		initData();
		getLeftBtn().setVisibility(View.VISIBLE);
		setLeftIncludeTitle("个人约战");
		// Undoes the reveal started by loadAmi, and the two lines above restore the back button
		// and title its animation hid, so the screen is normal again when the user returns.
		cancelAmi();
		PreferencesUtil.saveMatchStatue(context, false);
	}

	@Override
	protected void initView() {
		super.initView();
		refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		lvWars = (ListView) findViewById(R.id.lvWar);
		tvStartYueZhan = (TextView) findViewById(R.id.tvStartYuZhan);
		rlView = (RevealColorView) findViewById(R.id.rlView);
		adapter = new YuZhanAdapter(this, wars);
		lvWars.setAdapter(adapter);
		refresh_view.setOnRefreshListener(this);
		rlMainView = (RelativeLayout) findViewById(R.id.rlMainView);
		head = (RelativeLayout) findViewById(R.id.head);
		vYueZhanGuide = findViewById(R.id.vYueZhanGuide);
		getLeftBtn().setOnClickListener(this);
		tvStartYueZhan.setOnClickListener(this);
		setLeftBtnImage(R.drawable.btn_back);
		setLeftIncludeTitle("个人约战");
		vYueZhanGuide.setOnClickListener(this);
		// The guide shows only while this stored flag is true, and the flag is cleared at once, so
		// it appears a single time.
		boolean status = PreferencesUtil.getFirstYueZhanGuideStatus(context);
		if (status) {
			rlMainView.setVisibility(View.GONE);
			head.setVisibility(View.GONE);
			vYueZhanGuide.setVisibility(View.VISIBLE);
			PreferencesUtil.setYueZhanGuideStatus(context, false);
		}
	}

	/**
	 * 约战列表信息
	 */
	private List<YueZhan> wars = new ArrayList<YueZhan>();
	/** 页数 */
	private int page = 1;
	/** 是否是最后一页 */
	private int isLast;

	/**
	 * 加载约战列表信息
	 */
	private void loadYueZhanList() {
		showLoading();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("page", page + ""));
		httpConnector.callByPost("activity/match/list?", params);
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		if (method.equals("activity/match/list?")) {
			hideLoading();
			// The guide hides rlMainView, which holds the refresh view, so finish calls are made
			// only while it is visible. Page 1 ends a refresh, and any later page ends a
			// load-more.
			if (rlMainView.getVisibility() == View.VISIBLE) {
				if (page == 1) {
					refresh_view.refreshFinish(0);
				} else {
					refresh_view.loadmoreFinish(0);
				}
			}
			try {
				JSONObject jsonObj = new JSONObject(obj.toString());
				String jsonList = jsonObj.getString("list");
				// isLast is stored for every reply, even one with an empty list, and onLoadMore
				// checks it before asking for another page.
				isLast = jsonObj.getInt("isLast");
				// An empty list string leaves the rows as they were and only shows a toast.
				if (TextUtils.isEmpty(jsonList)) {
					ToastUtil.showToast("没有约战数据返回", context);
				} else {
					List<YueZhan> yzList = new Gson().fromJson(jsonList, new TypeToken<List<YueZhan>>() {
					}.getType());
					// Page 1 replaces all rows and later pages append: after pages 1 and 2 of 10
					// rows each, the list holds 20.
					if (page == 1) {
						wars.clear();
					}
					wars.addAll(yzList);
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				// A malformed reply is only logged, and the rows stay unchanged.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		// A failed load-more gives its page back, so the next one asks for the same page again.
		if (method.equals("activity/match/list?")) {
			if (page == 1) {
				refresh_view.refreshFinish(1);
			} else {
				page--;
				refresh_view.loadmoreFinish(1);
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		page = 1;
		loadYueZhanList();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// isLast starts at 0, so a load-more before any reply still asks for page 2. Once a reply
		// sets it non-zero, load-more ends at once with code 2 and sends no request.
		if (isLast == 0) {
			page++;
			loadYueZhanList();
		} else {
			refresh_view.loadmoreFinish(2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvStartYuZhan:
			loadAmi();
			break;
		case R.id.vYueZhanGuide:
			// Hides the first-run guide and brings back the header and list it covered.
			vYueZhanGuide.setVisibility(View.GONE);
			head.setVisibility(View.VISIBLE);
			rlMainView.setVisibility(View.VISIBLE);
			break;
		case R.id.rlBack:
			onBackPressed();
			break;
		}
	}

	@SuppressLint("NewApi")
	private void loadAmi() {
		int[] location = new int[2];
		tvStartYueZhan.getLocationOnScreen(location);

		// The reveal is sized from the application's stored WIDTH and HEIGHT, not from the
		// button's position.
		rlView.reveal((int) WangYuApplication.WIDTH, (int) WangYuApplication.HEIGHT,
				getResources().getColor(R.color.yellow), 20, 1500, new Animator.AnimatorListener() {

					private Intent intent;

					@Override
					public void onAnimationStart(Animator animation) {
						// Clears the back button and title while the colour spreads; onResume puts
						// them back.
						getLeftBtn().setVisibility(View.GONE);
						setLeftIncludeTitle("");
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// A null user means no one is logged in, so the login screen opens with
						// LOGIN_TYPE "2" instead of the release screen.
						User user = WangYuApplication.getUser(context);
						if (user != null) {
							intent = new Intent(context, ReleaseWarActivity.class);
							context.startActivity(intent);
						} else {
							showToast("请先登录");
							intent = new Intent(context, LoginActivity.class);
							intent.putExtra(LoginActivity.LOGIN_TYPE, "2");
							context.startActivity(intent);
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
	}

	@SuppressLint("NewApi")
	private void cancelAmi() {
		int[] location = new int[2];
		tvStartYueZhan.getLocationOnScreen(location);

		// Uses the same size and timing as the reveal in loadAmi, but toward a transparent colour,
		// and its listener does nothing.
		rlView.hide((int) WangYuApplication.WIDTH, (int) WangYuApplication.HEIGHT,
				getResources().getColor(R.color.transparent), 20, 1500, new Animator.AnimatorListener() {
					private Intent intent;

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
	}
}
