/*
 * Shows a paged, pull-to-refresh list of match entries fetched by a POST request, plus a start
 * button that plays a yellow reveal before opening either the release screen or the login screen.
 * The root view is inflated once and handed back on every onCreateView. A load runs the first time
 * the fragment becomes visible, on each resume while visible, and on refresh or load-more. Every
 * request shares the page field, which the HTTP callbacks read to decide whether to replace or
 * append rows and which indicator to finish. The server's isLast flag gates further load-more
 * requests.
 */
package com.elrira.master.client.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.activity.ReleaseWarActivity;
import com.elrira.master.client.adapter.YuZhanAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.entity.YueZhan;
import com.elrira.master.client.util.ToastUtil;
import com.elrira.master.client.view.PullToRefreshLayout;
import com.elrira.master.client.view.RevealColorView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 约战 主界面
 */

public class FragmentYueZhan extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener {
	private Context mContext;
	private RevealColorView rlView;
	private RelativeLayout rlMainView;
	private TextView tvStartYueZhan;
	private ListView lvWars;
	private View mainView;
	/**
	 * Last value given to setUserVisibleHint; onResume reloads only while this is true.
	 */
	private boolean isVisible;
	private List<YueZhan> wars = new ArrayList<YueZhan>();
	private YuZhanAdapter adapter;
	/**
	 * One-based page sent to the server; page 1 means the rows are replaced rather than appended.
	 */
	private int page = 1;
	/**
	 * Zero from the server means more pages exist; any other value stops load-more.
	 */
	private int isLast;
	private PullToRefreshLayout refresh_view;
    private View vYueZhanGuide;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates only when no root view exists yet, so this instance keeps its list view and
		// rows.
		if (mContext == null || mainView == null){
			mContext = getActivity();
			mainView = LinearLayout.inflate(mContext, R.layout.activity_wars, null);
		}
		// Runs on every onCreate, so the adapter and listeners are bound again to the same view
		// and list.
		initView();
	}
	/**
	 * Makes the first-visible load happen only once; later reloads come from onResume or the pull
	 * gestures.
	 */
	private boolean IsNeedLoadData =true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The reused root view may still sit in an earlier container, and a view with a parent
		// cannot be returned again. This clears every child of that container, not only mainView.
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mainView;
	}
	
	protected void initView () {
		refresh_view = (PullToRefreshLayout) mainView.findViewById(R.id.refresh_view);
		lvWars = (ListView) mainView.findViewById(R.id.lvWar);
		tvStartYueZhan = (TextView) mainView.findViewById(R.id.tvStartYuZhan);
		rlView = (RevealColorView) mainView.findViewById(R.id.rlView);
		adapter = new YuZhanAdapter(mContext, wars);
		lvWars.setAdapter(adapter);
		refresh_view.setOnRefreshListener(this);
		rlMainView = (RelativeLayout) mainView.findViewById(R.id.rlMainView);
		
		vYueZhanGuide = mainView.findViewById(R.id.vYueZhanGuide);
		tvStartYueZhan.setOnClickListener(this);
		vYueZhanGuide.setOnClickListener(this);
		
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			if (IsNeedLoadData ) {
				IsNeedLoadData=false;
				loadYueZhanList();
			}
		}
	}

	private void loadYueZhanList () {
		showLoading();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The page goes as text, e.g. page 3 is sent as "3".
		params.add(new BasicNameValuePair("page", page + ""));
		// This method string must match the one tested in httpSuccess, or the response is ignored.
		httpConnector.callByPost("activity/match/list?", params);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads from the first page, which replaces the rows.
		if (isVisible) {
			page = 1;
			loadYueZhanList();
		}
		cancelAmi();
	}
	
	
	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		if (method.equals("activity/match/list?")) {
			hideLoading();
			// The refresh indicator is only finished while the main layout is shown.
			if (rlMainView.getVisibility() == View.VISIBLE) {
				if (page == 1) {
					refresh_view.refreshFinish(0);
				} else {
					refresh_view.loadmoreFinish(0);
				}
			}
			
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(obj.toString());
				String  jsonList = jsonObj.getString("list");
				// isLast is stored before the list is checked, so an empty page still updates it.
				isLast = jsonObj.getInt("isLast");
				// An empty list leaves the current rows untouched.
				if (TextUtils.isEmpty(jsonList)) {
					ToastUtil.showToast("没有约战数据返回",mContext);
				} else {
					List<YueZhan> yzList = new Gson().fromJson(jsonList, new TypeToken <List <YueZhan>>(){}.getType());
					// E.g. after a refresh, 10 old rows are cleared and replaced by the new page;
					// on page 2 the rows are appended to the 10.
					if (page == 1) {
						wars.clear();
					}
					wars.addAll(yzList);
				 	adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		// A failed refresh keeps page at 1.
		if (page == 1) {
			refresh_view.refreshFinish(1);
		} else {
			// Undoes the increment from onLoadMore, so a failed page 2 sets page back to 1 and the
			// next load-more asks for page 2 again.
			page--;
			refresh_view.loadmoreFinish(1);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		page = 1;
		loadYueZhanList();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (isLast == 0) {
			page ++;
			loadYueZhanList();
		} else {
			// Finishes the load-more indicator with code 2, without sending a request.
			refresh_view.loadmoreFinish(2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the start button is handled; clicks on the guide view fall to the default case.
		case R.id.tvStartYuZhan:
			loadAmi();
			break;

		default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	private void loadAmi () {
		int []location = new int[2];
		tvStartYueZhan.getLocationOnScreen(location);
			// Reveals yellow across the stored screen width and height over 1500 ms.
			rlView.reveal((int)WangYuApplication.WIDTH,(int)WangYuApplication.HEIGHT , 
					getResources().getColor(R.color.yellow), 20, 1500L,new Animator.AnimatorListener(){

						private Intent intent;

						@Override
						public void onAnimationStart(Animator animation) {
							
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
							
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// The login check runs when the animation ends, so the user state is
							// the one at that moment.
							User user = WangYuApplication.getUser(mContext);
							if (user != null) {
								intent = new Intent(mContext, ReleaseWarActivity.class);
								mContext.startActivity(intent);
							} else {
								ToastUtil.showToast("请先登录",mContext);
								intent = new Intent(mContext, LoginActivity.class);
								intent.putExtra(LoginActivity.LOGIN_TYPE, "2");
								mContext.startActivity(intent);
							}
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
				
			});
	}
	
	@SuppressLint("NewApi")
	private void cancelAmi () {
		int []location = new int[2];
		tvStartYueZhan.getLocationOnScreen(location);
			// Runs on every resume, taking the reveal back to transparent over the same size and
			// duration.
			rlView.hide((int)WangYuApplication.WIDTH,(int)WangYuApplication.HEIGHT , 
					getResources().getColor(R.color.transparent), 20, 1500L,new Animator.AnimatorListener(){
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
