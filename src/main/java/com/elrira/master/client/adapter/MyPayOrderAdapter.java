/*
 * Shows the user's payment orders in a ListView and turns the row buttons' taps into calls on a
 * DealPayOrderListener. Each bind reads one OrderInfo, formats its time, amount and status,
 * decides whether continue-pay is offered, and rebinds both button listeners to that order's id,
 * so recycled rows act on the order they now display.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.OrderInfo;
import com.elrira.master.client.util.AsyncImage;
import com.elrira.master.client.util.TimeUtil;

import java.util.List;

/**
 * 支付订单列表：网吧图像、网吧名、下单时间、金额和支付状态。删除和继续支付交给 DealPayOrderListener。
 */
public class MyPayOrderAdapter extends BaseAdapter {
	private List<OrderInfo> mOrders;
	private Context mContext;
	/**
	 * The adapter never changes mOrders itself, so removing a deleted entry and refreshing the
	 * list are left to this listener.
	 */
	private DealPayOrderListener mPayOrderListener;

	public MyPayOrderAdapter(List<OrderInfo> mOrders, Context mContext, DealPayOrderListener dealOrderListener) {
		this.mOrders = mOrders;
		this.mContext = mContext;
		this.mPayOrderListener = dealOrderListener;
	}

	@Override
	public int getCount() {
		return mOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mypayorder_item, parent, false);
			holder = new ViewHolder();
			holder.img_bar_head = (ImageView) convertView.findViewById(R.id.img_bar_head);
			holder.tv_bar_name = (TextView) convertView.findViewById(R.id.tv_bar_name);
			holder.tv_createdate = (TextView) convertView.findViewById(R.id.tv_createdate);
			holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			holder.btn_continue_pay = (Button) convertView.findViewById(R.id.btn_continue_pay);
			holder.btn_delete_order = (Button) convertView.findViewById(R.id.btn_delete_order);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderInfo orderInfo = mOrders.get(position);
		AsyncImage.loadPhoto(mContext, "http://img.example/" + orderInfo.getIcon(), holder.img_bar_head);
		holder.tv_bar_name.setText(orderInfo.getNetbar_name());
		String createDate = orderInfo.getCreate_date();
		// A null or empty creation date leaves the time blank rather than reaching
		// TimeUtil.friendlyTime; any other value is rendered by that helper.
		holder.tv_createdate.setText(TextUtils.isEmpty(createDate) ? "" : TimeUtil.friendlyTime(createDate));
		// The amount is appended as it is, with no rounding or formatting, so an amount of 12.5
		// shows as ￥12.5.
		holder.tv_amount.setText("￥" + orderInfo.getAmount());
		// status：1 已支付，-1 支付失败，其余未支付；没支付成功的可以继续支付
		if (orderInfo.getStatus() == 1) {
			holder.tv_order_status.setText("已支付");
			// Both branches set the button's visibility because rows are recycled. Without that, a
			// paid order could inherit a visible continue-pay button from an unpaid row.
			holder.btn_continue_pay.setVisibility(View.GONE);
		} else {
			holder.tv_order_status.setText(orderInfo.getStatus() == -1 ? "支付失败" : "未支付");
			holder.btn_continue_pay.setVisibility(View.VISIBLE);
		}
		holder.btn_continue_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPayOrderListener.continuePay(orderInfo.getOrder_id());
			}
		});
		holder.btn_delete_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete also passes the row position captured at bind time, so the listener can
				// remove that entry from its list.
				mPayOrderListener.deleteOrder(orderInfo.getOrder_id(), position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView img_bar_head;
		TextView tv_bar_name;
		TextView tv_createdate;
		TextView tv_amount;
		TextView tv_order_status;
		Button btn_continue_pay;
		Button btn_delete_order;
	}

	/**
	 * 订单的删除和继续支付
	 */
	public interface DealPayOrderListener {
		/**
		 * Receives the tapped order's id and its position in the list the adapter shows.
		 */
		void deleteOrder(String orderid, int position);

		/**
		 * Reached only from rows whose status is not 1, because the button is hidden on paid rows.
		 */
		void continuePay(String orderid);
	}

	public interface OnArticleSelectedListener {
		void onArticleSelected(Uri articleUri);
	}
}
