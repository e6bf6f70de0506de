/*
 * Shows the current user's teams as a paged list inside MyMatchActivity, with pull-down refresh
 * and pull-up load-more. onCreate inflates the view once and registers the fragment with the
 * activity, and the first time the fragment becomes visible it requests page one. httpSuccess
 * clears or extends corpsList, which the adapter shares, and each team row can post an exit
 * request, after which the activity is asked to refresh, or open MyTeammateActivity. The page
 * field is shared state: onRefresh resets it, onLoadMore increments it before the request, and
 * httpFailed rolls it back.
 */
package com.elrira.master.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.activity.MyMatchActivity;
import com.elrira.master.client.activity.MyTeammateActivity;
import com.elrira.master.client.adapter.MyCorpsAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.Corps;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.util.ToastUtil;
import com.elrira.master.client.view.PullToRefreshLayout;
import com.elrira.master.client.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMyCorps extends BaseFragment implements PullToRefreshLayout.OnRefreshListener{
	private View mainView;
	private PullableListView lvCorps;
	private PullToRefreshLayout refresh_view;
	private MyMatchActivity mContext;
	private MyCorpsAdapter adapter;
	/**
	 * Cleared on the first visible call, so the initial load happens once and only when the user
	 * actually sees the fragment.
	 */
	private boolean isFirst=true;
	private List<Corps> corpsList=new ArrayList<Corps>();
	private int page=1;
	private int rows=10;
	private int currentId=-1;
	
	/**
	 * Set from the server's isLast field; onLoadMore requests another page only while it is 0.
	 */
	private int isLast;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// mainView is kept across view recreation, so inflation and listener setup happen once per
		// fragment instance.
		if (null == mainView) {
			mainView = inflater.inflate(R.layout.corps_list, null);
			// The cast requires the hosting activity to be MyMatchActivity, which keeps a
			// reference to this fragment.
			mContext=(MyMatchActivity) inflater.getContext();
			mContext.setMyCorpsFragment(this);
			initView();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The reused mainView may still be attached to an old parent, and returning it while
		// attached would fail when it is added again.
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mainView;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser&&isFirst){
			isFirst=false;
			showLoading();
			loadMyCorps();
		}
	}
	private void initView(){
		refresh_view=(PullToRefreshLayout) mainView.findViewById(R.id.refresh_view);
		lvCorps=(PullableListView)mainView.findViewById(R.id.lvMyCorps);
		// The adapter receives the same corpsList instance, so changes to that list followed by
		// notifyDataSetChanged update the rows.
		adapter=new MyCorpsAdapter(mContext,corpsList,itemAction);
		lvCorps.setAdapter(adapter);
		refresh_view.setOnRefreshListener(this);
	}
	private void initData(){
		adapter.notifyDataSetChanged();
	}
	public void loadMyCorps() {
		User user=WangYuApplication.getUser(mContext);
		List<BasicNameValuePair> params=new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", user.getId()));
		params.add(new BasicNameValuePair("token", user.getToken()));
		params.add(new BasicNameValuePair("page", page+""));
		params.add(new BasicNameValuePair("pageSize", rows+""));
		httpConnector.callByPost("activity/myTeamList?", params);
	}
	
	
	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		hideLoading();
		if (method.equals("activity/myTeamList?")) {
			//确保刷新成功
			if(page==1){
				refresh_view.refreshFinish(0);
			}else{
				refresh_view.loadmoreFinish(0);
			}
			// A null body leaves the list unchanged, though the spinner is already closed.
			if (obj==null)return;
			try {
				JSONObject jsonList=new JSONObject(obj.toString());
				String strList=jsonList.getString("teamList");
				isLast=jsonList.getInt("isLast");
				List<Corps> newCorps=new Gson().fromJson(strList,new TypeToken<List<Corps>>(){}.getType());
				// The first page replaces the list so a refresh does not duplicate rows, and later
				// pages append.
				if(page==1){
					corpsList.clear();
				}
				corpsList.addAll(newCorps);
				initData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// After leaving a team, the whole page is reloaded through the activity instead of
		// removing the row locally.
		if (method.equals("activity/exitTeam?")) {
			mContext.refreshPage();
		}
		
	}
	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		if (method.equals("activity/myTeamList?")) {
			if(page==1){
				refresh_view.refreshFinish(1);
			}else{
				// Undoes the increment from onLoadMore, so the next pull-up asks for the same page
				// again.
				page--;
				refresh_view.loadmoreFinish(1);
			}
		}
		// Shown for every failed request, including exitTeam.
		ToastUtil.showToast(errorInfo, mContext);
	}
	/**
	 * ListView按挡中按钮动作的接口
	 *
	 */
	public interface ItemAction{
		/**
		 * 退出战队响应的动作
		 * @param postion
		 */
		public void onExitAction(int postion);
		/**
		 * 编辑战队响应的动作
		 * @param postion
		 */
		public void onEditAction(int postion);
	}
	/**
	 * Handed to the adapter, so each position refers to an index in corpsList.
	 */
	private ItemAction itemAction=new ItemAction() {
		private Intent intent;
		private Corps corps;
		@Override
		public void onExitAction(int postion) {
			corps=corpsList.get(postion);
			if(corps!=null){
				showLoading();
				User user=WangYuApplication.getUser(mContext);
				List<BasicNameValuePair> params=new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("userId", user.getId()));
				params.add(new BasicNameValuePair("token", user.getToken()));
				params.add(new BasicNameValuePair("teamId", corps.getTeam_id()+""));
				httpConnector.callByPost("activity/exitTeam?", params);
			}
		}

		@Override
		public void onEditAction(int postion) {
			corps=corpsList.get(postion);
			if(corps!=null){
				intent=new Intent(mContext,MyTeammateActivity.class);
				// MyTeammateActivity receives the team, match and round, with hasTeammate always
				// true here.
				intent.putExtra("teamId", corps.getTeam_id());
				intent.putExtra("matchId", corps.getActivity_id());
				intent.putExtra("round", corps.getRound());
				intent.putExtra("hasTeammate", true);
				startActivity(intent);
			}
		}
	};
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Resetting to page 1 makes httpSuccess clear the list before adding the new rows.
		page=1;
		showLoading();
		loadMyCorps();
		
	}
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// For example, if page 2 came back with isLast 1, a further pull-up sends no request and
		// only closes the footer.
		if(isLast==0){
			page++;
			showLoading();
			loadMyCorps();
		}else{
			refresh_view.loadmoreFinish(2);
		}
		
	}
}
