/*
 * Shows the user's reservation orders as a paged, pull-to-refresh list and lets them cancel a
 * reservation, pay its deposit or confirm it. The view is inflated once in onCreate and reused
 * each time onCreateView runs, and the first load waits until the fragment becomes visible. Every
 * action posts a request through the inherited httpConnector, and httpSuccess and httpFailed
 * branch on the same method string to update the shared list, the adapter and the refresh layout.
 * loadPage and mIsLastPage drive paging, and mCurrentPosition carries the row being cancelled from
 * the adapter callback to the response.
 */
package com.elrira.master.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.activity.ReserveOrderActivity;
import com.elrira.master.client.activity.ReservePaymentActivity;
import com.elrira.master.client.adapter.MyReserveOrderAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.OrderInfo;
import com.elrira.master.client.entity.ReserveOrder;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.util.ToastUtil;
import com.elrira.master.client.view.PullToRefreshLayout;
import com.elrira.master.client.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMyReserveOrder extends BaseFragment implements
		View.OnClickListener, PullToRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener,
		MyReserveOrderAdapter.DealReserveOrderListener {
	private Context mContext;

	private View mainView;
	/**
	 * Cleared on the first visible load, so later visibility changes do not load again.
	 */
	private boolean IsNeedLoadData = true;

	private PullToRefreshLayout mllRefreshView;
	private MyReserveOrderAdapter mReserveOrderAdapter;
	private List<OrderInfo> mReserveOrder;
	private PullableListView mOrderList;

	/**
	 * Page index sent as "page", starting at 1: load-more increments it, refresh resets it, and a
	 * failed list request steps it back.
	 */
	private int loadPage = 1;

	/**
	 * Row index of the order awaiting a cancel response, or -1 when none is pending.
	 */
	private int mCurrentPosition = -1;
	/**
	 * Holds the response's "isLast" value: 0 lets load-more fetch the next page, 1 ends load-more
	 * with state 2, and any other value ends it with state 1.
	 */
	private int mIsLastPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Inflated here rather than in onCreateView, so the same view and the list it holds
		// survive the fragment's view being recreated.
		mainView = LinearLayout.inflate(mContext, R.layout.fragment_order, null);
		findView();
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached view that still has a parent cannot be returned again, so the old parent's
		// children are removed first.
		ViewGroup vgparent = (ViewGroup) mainView.getParent();
		if (vgparent != null) {
			vgparent.removeAllViewsInLayout();
		}
		return mainView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && IsNeedLoadData) {
			IsNeedLoadData = false;
			LoadOrderData();
		}
	}

	private void findView() {
		mllRefreshView = (PullToRefreshLayout) mainView
				.findViewById(R.id.refresh_view);
		mOrderList = (PullableListView) mainView.findViewById(R.id.orderlist);
	}

	private void initView() {
		mllRefreshView.setOnRefreshListener(this);
		mReserveOrder = new ArrayList<OrderInfo>();
		mReserveOrderAdapter = new MyReserveOrderAdapter(mReserveOrder,
				mContext, this);
		mOrderList.setAdapter(mReserveOrderAdapter);
		mOrderList.setOnItemClickListener(this);
	}

	private void LoadOrderData() {
		User user = WangYuApplication.getUser(mContext);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Without a user, only the paging parameters are sent.
		if (user != null) {
			params.add(new BasicNameValuePair("userId", user.getId()));
			params.add(new BasicNameValuePair("token", user.getToken()));
		}
		params.add(new BasicNameValuePair("page", loadPage + ""));
		params.add(new BasicNameValuePair("pageSize", "10"));
		showLoading();
		httpConnector.callByPost("netbar/reserveList?", params);
	}

	private void CancelOrder(String id) {
		if (TextUtils.isEmpty(id)) {
			ToastUtil.showToast("订单号获取发生错误", mContext);
		} else {
			User user = WangYuApplication.getUser(mContext);
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("userId", user.getId()));
			params.add(new BasicNameValuePair("token", user.getToken()));
			params.add(new BasicNameValuePair("reserveId", id));
			showLoading();
			httpConnector.callByPost("netbar/cancleReserve?", params);
		}
	}

	private void createOrder(String reserveId, boolean isPayWhich) {
		User user = WangYuApplication.getUser(mContext);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", user.getId()));
		params.add(new BasicNameValuePair("token", user.getToken()));
		params.add(new BasicNameValuePair("reserveId", reserveId));
		// true requests the order whose response opens the payment screen; false confirms the
		// reservation instead.
		if (isPayWhich) {
			httpConnector.callByPost("netbar/reserveToOrder?", params);
		} else {
			httpConnector.callByPost("netbar/confirmReserve?", params);
		}
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		hideLoading();
		if (obj != null) {
			if (method.equals("netbar/reserveList?")) {
				try {
					JSONObject dataObj = new JSONObject(obj.toString());
					// Read before the list, so the last-page flag is updated even when the list
					// comes back empty.
					mIsLastPage = dataObj.getInt("isLast");
					String orderList = dataObj.getString("list");
					if (TextUtils.isEmpty(orderList)) {
						ToastUtil.showToast("没有订单数据返回", mContext);
						return;
					}
					List<OrderInfo> orders = new Gson().fromJson(orderList,
							new TypeToken<List<OrderInfo>>() {
							}.getType());
					// Page 1 replaces the rows and later pages append to them. For example,
					// refreshing after three pages resets loadPage to 1, so the 30 loaded rows are
					// replaced by the first 10.
					if (loadPage == 1) {
						mReserveOrder.clear();
					}
					mReserveOrder.addAll(orders);
					mReserveOrderAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (method.equals("netbar/cancleReserve?")) {
				// Marks the cancelled row invalid in place instead of reloading the list.
				if (mCurrentPosition >= 0) {
					mReserveOrder.get(mCurrentPosition).setIs_valid(0);
				}
				mCurrentPosition = -1;
				ToastUtil.showToast("订单已取消", mContext);
				mReserveOrderAdapter.notifyDataSetChanged();
			} else if (method.equals("netbar/reserveToOrder?")) {
				Gson gson = new Gson();
				ReserveOrder reserveOrder = gson.fromJson(obj.toString(),
						ReserveOrder.class);
				Intent intent = new Intent();
				intent.setClass(mContext, ReservePaymentActivity.class);
				intent.putExtra("reserveOrder", reserveOrder);
				startActivity(intent);
			} else if (method.equals("netbar/confirmReserve?")) {
				String result = obj.toString();
				// On "success" the list reloads from page 1 to show the confirmed state; any other
				// text is shown to the user.
				if("success".equals(result)){
					onRefresh(mllRefreshView);
				}else{
					ToastUtil.showToast(result, mContext);
				}
			}
			// Stops both indicators with state 0 once a response has been handled.
			mllRefreshView.refreshFinish(0);
			mllRefreshView.loadmoreFinish(0);
		}
	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		// Undoes the increment from onLoadMore, so the next load-more asks for the same page
		// again. For example, if page 2 fails, loadPage returns to 1.
		if (method.equals("netbar/reserveList?") && loadPage > 1) {
			loadPage--;
		}
		mllRefreshView.refreshFinish(1);
		mllRefreshView.loadmoreFinish(1);
		ToastUtil.showToast(errorInfo, mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		loadPage = 1;
		LoadOrderData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Only a 0 flag from the last list response allows another page to be requested.
		if (mIsLastPage == 0) {
			loadPage++;
			LoadOrderData();
		} else if (mIsLastPage == 1) {
			mllRefreshView.loadmoreFinish(2);
		} else {
			mllRefreshView.loadmoreFinish(1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OrderInfo oi = mReserveOrder.get(position);
		if (oi != null) {
			Intent intent = new Intent(mContext, ReserveOrderActivity.class);
			// The reserve id is passed to the detail screen as a string.
			intent.putExtra("reserveId", oi.getReserve_id() + "");
			mContext.startActivity(intent);
		}
	}

	/** itemButton取消点击 */
	@Override
	public void cancelOrder(String orderid, int position) {
		// Stored before the request is sent, so httpSuccess knows which row to mark as cancelled.
		mCurrentPosition = position;
		CancelOrder(orderid);
	}

	/** 交预约金点击 */
	@Override
	public void payEarnest(String reserve, boolean isPayWhich) {
		// The flag decides between the deposit-payment request and the confirm request.
		createOrder(reserve, isPayWhich);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
