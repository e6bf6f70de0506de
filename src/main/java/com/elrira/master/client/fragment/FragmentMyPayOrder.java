/*
 * Shows the signed-in user's orders as a paged list, ten per request, with pull-to-refresh,
 * load-more, order deletion and opening an order's pay screen on tap. Every request is posted
 * through httpConnector, and httpSuccess or httpFailed picks its handling by the method string
 * that was posted. The first load waits until the fragment becomes visible. The fields loadPage,
 * mIsLastPage and mCurrentPosition carry paging and delete state between a request and its
 * response.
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
import com.elrira.master.client.activity.PayOrderActivity;
import com.elrira.master.client.adapter.MyPayOrderAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.OrderInfo;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.util.ToastUtil;
import com.elrira.master.client.view.PullToRefreshLayout;
import com.elrira.master.client.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单
 */
public class FragmentMyPayOrder extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, MyPayOrderAdapter.DealPayOrderListener, AdapterView.OnItemClickListener {
	private Context mContext;
	// view
	private PullToRefreshLayout mllRefreshView;
	private PullableListView mOrderList;

	private View mainView;
	private List<OrderInfo> mPayOrder;
	private MyPayOrderAdapter mPayOrderAdapter;

	// 定义变量
	private boolean IsNeedLoadData = true;
	/**
	 * Page sent with each list request. It starts at 1, rises on load-more, is reset to 1 by
	 * refresh and is stepped back when a page request fails.
	 */
	private int loadPage = 1;
	/**
	 * Row index of the delete in flight. A value of -1 means no row is removed when the delete
	 * response arrives.
	 */
	private int mCurrentPosition = -1;
	/**
	 * The isLast value from the latest list response: 0 means more pages exist and 1 means the
	 * last page was reached.
	 */
	private int mIsLastPage = 0;

	private int CONTACT_ORDER_REQUEST = 0;
	private int RESULT_OK = 1;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// 加载布局
		mainView = LinearLayout.inflate(mContext, R.layout.fragment_order, null);
		findView();
		// 初始化数据
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached view may still belong to an earlier parent, so it is detached before it is
		// returned again.
		ViewGroup vgparent = (ViewGroup) mainView.getParent();
		if (vgparent != null) {
			vgparent.removeAllViewsInLayout();
		}
		return mainView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The flag makes this first load run only once; later loads come from refresh or
		// load-more.
		if (isVisibleToUser && IsNeedLoadData) {
			IsNeedLoadData = false;
			LoadOrderData();
		}
	}

	private void findView() {
		mllRefreshView = (PullToRefreshLayout) mainView.findViewById(R.id.refresh_view);
		mOrderList = (PullableListView) mainView.findViewById(R.id.orderlist);
	}

	private void initView() {
		mllRefreshView.setOnRefreshListener(this);
		mPayOrder = new ArrayList<OrderInfo>();
		mPayOrderAdapter = new MyPayOrderAdapter(mPayOrder, mContext, this);
		mOrderList.setAdapter(mPayOrderAdapter);
		mOrderList.setOnItemClickListener(this);
	}

	/*
	 * 获取订单列表
	 */
	public void LoadOrderData() {
		User user = WangYuApplication.getUser(mContext);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The user's id and token identify the caller, and page with a fixed pageSize of 10
		// selects the slice.
		params.add(new BasicNameValuePair("userId", user.getId()));
		params.add(new BasicNameValuePair("token", user.getToken()));
		params.add(new BasicNameValuePair("page", String.valueOf(loadPage)));
		params.add(new BasicNameValuePair("pageSize", "10"));
		showLoading();
		// This method string is the key matched in httpSuccess and httpFailed, so the strings must
		// stay identical.
		httpConnector.callByPost("netbar/orderList?", params);
	}

	/**
	 * 删除订单
	 * 
	 * @param id
	 */
	private void DeleteOrder(String id) {
		if (TextUtils.isEmpty(id)) {
			ToastUtil.showToast("订单号获取发生错误", mContext);
		} else {
			User user = WangYuApplication.getUser(mContext);
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("userId", user.getId()));
			params.add(new BasicNameValuePair("token", user.getToken()));
			params.add(new BasicNameValuePair("orderId", id));
			showLoading();
			httpConnector.callByPost("netbar/deleteOrder?", params);
		}
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		hideLoading();

		if (obj != null) {
			if (method.equals("netbar/orderList?")) {
				JSONObject dataObj;
				try {
					dataObj = new JSONObject(obj.toString());

					// isLast is read before the list, so paging state updates even when the list
					// is empty.
					mIsLastPage = dataObj.getInt("isLast");
					String orderList = dataObj.getString("list");

					if (TextUtils.isEmpty(orderList)) {
						ToastUtil.showToast("没有订单数据返回", mContext);
						return;
					}

					List<OrderInfo> orders = new Gson().fromJson(orderList, new TypeToken<List<OrderInfo>>() {
					}.getType());

					// Page 1 replaces the rows and later pages append. For example, a refresh sets
					// loadPage to 1, clears the old rows and adds the fresh ten.
					if (loadPage == 1) {
						mPayOrder.clear();
					}
					mPayOrder.addAll(orders);
					mPayOrderAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (method.equals("netbar/deleteOrder?")) {
				// The server reply has no row index, so the remembered position is used and then
				// reset.
				if (mCurrentPosition >= 0) {
					mPayOrder.remove(mCurrentPosition);
				}
				mCurrentPosition = -1;
				ToastUtil.showToast("订单已删除", mContext);
				mPayOrderAdapter.notifyDataSetChanged();
			}
			

			// Finishing both with 0 reports success for whichever gesture started the request.
			mllRefreshView.refreshFinish(0);
			mllRefreshView.loadmoreFinish(0);
		}

	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		// Rolling the page back keeps paging in step. For example, if page 3 fails, loadPage
		// returns to 2 and the next load-more asks for page 3 again.
		if (method.equals("netbar/orderList?") && loadPage > 1) {
			loadPage--;
		}
		mllRefreshView.refreshFinish(1);
		mllRefreshView.loadmoreFinish(1);
		ToastUtil.showToast(errorInfo, mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		loadPage = 1;
		LoadOrderData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Load-more requests the next page only while isLast is 0; a value of 1 ends it with state
		// 2, and any other value ends it with state 1.
		if (mIsLastPage == 0) {
			loadPage++;
			LoadOrderData();
		} else if (mIsLastPage == 1) {
			mllRefreshView.loadmoreFinish(2);
		} else {
			mllRefreshView.loadmoreFinish(1);
		}
	}


	/**
	 * 删除订单
	 */
	@Override
	public void deleteOrder(String orderid, int position) {
		// The position is stored before the request so the response handler knows which row to
		// drop.
		mCurrentPosition = position;
		DeleteOrder(orderid);
	}

	@Override
	public void continuePay(final String orderid) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OrderInfo oi = mPayOrder.get(position);
		if (oi != null) {
			Intent intent = new Intent(mContext, PayOrderActivity.class);
			// The pay screen gets the order id, the netbar id and an isOrderList flag of 1.
			intent.putExtra("payId", oi.getOrder_id());
			intent.putExtra("isOrderList", 1);
			intent.putExtra("netbarId",oi.getNetbar_id());
			mContext.startActivity(intent);
		}
	}


}
