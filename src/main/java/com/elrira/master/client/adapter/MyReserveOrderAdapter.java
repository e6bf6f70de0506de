/*
 * Binds reservation OrderInfo records to rows showing the venue image, name, creation time, booked
 * hours, seat, and a status line with notice text. The adapter is also the click listener of every
 * row's image and two buttons. Each bind stores the row index as the view's tag, and onClick reads
 * it back to pick the order. Image taps open InternetBarActivity for the order's netbar id, while
 * cancel and pay taps are passed to a DealReserveOrderListener. Row state comes first from
 * is_receive and is_valid, and then the payment status overrides it.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.activity.InternetBarActivity;
import com.elrira.master.client.entity.OrderInfo;
import com.elrira.master.client.util.AsyncImage;
import com.elrira.master.client.util.TimeUtil;

import java.util.List;

public class MyReserveOrderAdapter extends BaseAdapter implements
		View.OnClickListener {
	private List<OrderInfo> mOrders;
	private Context mContext;

	/**
	 * Receives cancel and pay taps; the adapter only forwards the reserve id to it.
	 */
	private DealReserveOrderListener mReserveOrderListener;

	public MyReserveOrderAdapter(List<OrderInfo> mOrders, Context mContext,
			DealReserveOrderListener dealOrderListener) {
		this.mOrders = mOrders;
		this.mContext = mContext;
		this.mReserveOrderListener = dealOrderListener;
	}

	public int getCount() {
		return mOrders.size();
	}

	public Object getItem(int position) {
		return mOrders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int index, View view, ViewGroup parent) {
		Holder holder;
		if (null == view) {
			// Inflated without a parent; fresh rows get their views cached in a Holder tag, and
			// recycled rows reuse it.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.reserveorder_item, null);
			holder = new Holder();
			holder.setImg_bar_head(((ImageView) view
					.findViewById(R.id.img_bar_head)));
			holder.setTv_bar_name((TextView) view.findViewById(R.id.tv_bar_name));
			holder.setTv_createdate((TextView) view
					.findViewById(R.id.tv_createdate));
			holder.setTv_order_status((TextView) view
					.findViewById(R.id.tv_order_status));
			holder.setTv_reservation_time((TextView) view
					.findViewById(R.id.tv_reservation_time));
			holder.setTv_seating((TextView) view.findViewById(R.id.tv_seating));
			holder.setTv_notice_message((TextView) view
					.findViewById(R.id.tv_notice_message));
			holder.setBtn_pay_earnest(((Button) view
					.findViewById(R.id.btn_pay_earnest)));
			holder.setBtn_cancelorder(((Button) view
					.findViewById(R.id.btn_cancelorder)));
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		Log.i("test", "getPriceindex" + index);
		initViewContent(holder, index);
		return view;

	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById.
	 */
	class Holder {
		// 网吧图像
		private ImageView img_bar_head;
		// 网吧名
		private TextView tv_bar_name;
		// 预订时间
		private TextView tv_createdate;
		// 预订状态
		private TextView tv_order_status;
		// 预订时长
		private TextView tv_reservation_time;
		// 预订座位
		private TextView tv_seating;
		// 提示消息
		private TextView tv_notice_message;
		// 支付定金
		private Button btn_pay_earnest;
		// 取消预约
		private Button btn_cancelorder;

		public ImageView getImg_bar_head() {
			return img_bar_head;
		}

		public void setImg_bar_head(ImageView img_bar_head) {
			this.img_bar_head = img_bar_head;
		}

		public Button getBtn_cancelorder() {
			return btn_cancelorder;
		}

		public void setBtn_cancelorder(Button btn_cancelorder) {
			this.btn_cancelorder = btn_cancelorder;
		}

		public Button getBtn_pay_earnest() {
			return btn_pay_earnest;
		}

		public void setBtn_pay_earnest(Button btn_pay_earnest) {
			this.btn_pay_earnest = btn_pay_earnest;
		}

		public TextView getTv_bar_name() {
			return tv_bar_name;
		}

		public void setTv_bar_name(TextView tv_bar_name) {
			this.tv_bar_name = tv_bar_name;
		}

		public TextView getTv_createdate() {
			return tv_createdate;
		}

		public void setTv_createdate(TextView tv_createdate) {
			this.tv_createdate = tv_createdate;
		}

		public TextView getTv_reservation_time() {
			return tv_reservation_time;
		}

		public void setTv_reservation_time(TextView tv_reservation_time) {
			this.tv_reservation_time = tv_reservation_time;
		}

		public TextView getTv_seating() {
			return tv_seating;
		}

		public void setTv_seating(TextView tv_seating) {
			this.tv_seating = tv_seating;
		}

		public TextView getTv_order_status() {
			return tv_order_status;
		}

		public void setTv_order_status(TextView tv_order_status) {
			this.tv_order_status = tv_order_status;
		}

		public TextView getTv_notice_message() {
			return tv_notice_message;
		}

		public void setTv_notice_message(TextView tv_notice_message) {
			this.tv_notice_message = tv_notice_message;
		}

	}

	@Override
	public void onClick(View v) {
		// The tag was set to the row index as an Integer in initViewContent, so toString then
		// parsing recovers it; every view routed here must carry that tag.
		int position = Integer.valueOf(v.getTag().toString());
		switch (v.getId()) {
		case R.id.img_bar_head:
			String NetBarId = mOrders.get(position).getNetbar_id();
			Intent intent = new Intent();
			intent.setClass(mContext, InternetBarActivity.class);
			intent.putExtra("netbarId", NetBarId);
			mContext.startActivity(intent);
			break;
		case R.id.btn_cancelorder:
			// Reads the same tag again, so the value equals position.
			int positioncancel = Integer.valueOf(v.getTag().toString());
			String orderId = mOrders.get(positioncancel).getReserve_id();
			// Passes both the reserve id and the row index to the listener.
			mReserveOrderListener.cancelOrder(orderId, positioncancel);
			break;
		case R.id.btn_pay_earnest:
			OrderInfo orderInfo = mOrders.get(position);
			// The flag tells the listener whether the order carries an amount: true above zero,
			// matching the pay-tip label, and false at zero or below, matching the confirm-arrival
			// label set during binding.
			if(orderInfo.getAmount()>0){
				mReserveOrderListener.payEarnest(orderInfo.getReserve_id(),true);
			}else{
				mReserveOrderListener.payEarnest(orderInfo.getReserve_id(),false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fills one row from mOrders at index; an index of -1 leaves the row untouched. The order of
	 * steps matters: defaults are reset, the is_receive/is_valid switch sets status and buttons,
	 * then the payment status block may overwrite both, and finally the tags and listeners are
	 * attached.
	 */
	private void initViewContent(Holder mHolder, int index) {
		if (index != -1) {

			OrderInfo orderInfo = mOrders.get(index);
			// 网吧图像
			String barIcon = orderInfo.getIcon();
			AsyncImage.loadPhoto(mContext,
					"http://img.example/" + barIcon, mHolder.getImg_bar_head());
			// 网吧名称
			mHolder.getTv_bar_name().setText(orderInfo.getNetbar_name());
			// 预定时间
			String Create_date = orderInfo.getCreate_date();
			// Both an empty value and the literal string "null" count as no date and show blank;
			// any other value goes through TimeUtil.friendlyTime.
			if (TextUtils.isEmpty(Create_date) || Create_date.equals("null")) {
				Create_date = "";
			} else {
				Create_date = TimeUtil.friendlyTime(Create_date);
			}

			mHolder.getTv_createdate().setText(Create_date);

			int Reservation = orderInfo.getHours();
			mHolder.getTv_reservation_time().setText(Reservation + "小时");

			String Seating = orderInfo.getSeating();
			// A missing seat, empty or the text "null", shows as 0.
			if (TextUtils.isEmpty(Seating) || Seating.equals("null")) {
				Seating = "0";
			}
			mHolder.getTv_seating().setText(Seating + "机位");
			int is_receive = orderInfo.getIs_receive();
			if (TextUtils.isEmpty(is_receive + "")
					|| "null".equals(is_receive + "")) {
				is_receive = -404;
			}
			int is_valid = orderInfo.getIs_valid();
			if (TextUtils.isEmpty(is_valid + "")
					|| "null".equals(is_valid + "")) {
				is_valid = -404;
			}

			String arrive = orderInfo.getArrive();
			if (!TextUtils.isEmpty(arrive) && arrive.equals("null")) {
			}
			// From here the row is reset before the switch, because rows are recycled: empty
			// notice, visible cancel button, and blank status text in blue_gray; only the branches
			// below change them.
			String notice_message = "";
			// 接拒单状态
			mHolder.getBtn_cancelorder().setVisibility(View.VISIBLE);
			mHolder.getTv_order_status().setText("");
			mHolder.getTv_order_status().setTextColor(
					mContext.getResources().getColor(R.color.blue_gray));
			Log.i("test", "getPrice" + orderInfo.getPrice() + "index" + index);
			// is_receive -1 means the venue refused and hides both buttons, while 0 and 1 branch
			// on is_valid, where 0 is cancelled and 2 is paid. Values outside these cases fall
			// through with only the defaults set above.
			switch (is_receive) {
			// is_reveive=-1为网吧拒单，别的状态则根据is_valid是否有效进行处理
			// 网吧已拒单
			case -1:
				notice_message = "网吧已拒单，原因：满座。";
				mHolder.getBtn_cancelorder().setVisibility(View.INVISIBLE);
				mHolder.getTv_order_status().setText("已拒单");
				mHolder.getTv_order_status().setTextColor(
						mContext.getResources().getColor(R.color.red_money));
				mHolder.getBtn_pay_earnest().setVisibility(View.INVISIBLE);
				break;
			case 0:
				switch (is_valid) {
				case 0:
					notice_message = "您已取消该预订";
					mHolder.getBtn_cancelorder().setVisibility(
							View.INVISIBLE);
					mHolder.getTv_order_status().setText("已取消");
					mHolder.getBtn_pay_earnest().setVisibility(
							View.INVISIBLE);
					mHolder.getTv_order_status().setTextColor(
							mContext.getResources().getColor(
									R.color.red_money));
					break;
				case 1:
					notice_message = "您已提交订单，请等待网吧处理";
					mHolder.getTv_order_status().setText("未处理");
					mHolder.getBtn_pay_earnest().setVisibility(
							View.INVISIBLE);
					break;
				case 2:
					notice_message = "您已支付成功，请到网吧退还押金";
					mHolder.getBtn_cancelorder().setVisibility(
							View.INVISIBLE);
					mHolder.getTv_order_status().setText("已支付");
					mHolder.getBtn_pay_earnest().setVisibility(
							View.INVISIBLE);
					break;
				}
				break;
			case 1:
				switch (is_valid) {
				// 已取消
				case 0:
					notice_message = "您已取消该预订";
					mHolder.getBtn_cancelorder().setVisibility(
							View.INVISIBLE);
					mHolder.getTv_order_status().setText("已取消");
					mHolder.getBtn_pay_earnest().setVisibility(
							View.INVISIBLE);
					mHolder.getTv_order_status().setTextColor(
							mContext.getResources().getColor(
									R.color.red_money));
					break;
				// 已接单
				case 1:
					// Example: amount 5 sets the notice to pay a tip and labels the button pay
					// tip, while amount 0 asks the user to confirm arrival instead. Either way the
					// button is made visible.
					mHolder.getTv_order_status().setText("已接单");
					if (orderInfo.getAmount() > 0) {
						notice_message = "网吧已接单，请先支付小费金额";
						mHolder.getBtn_pay_earnest().setText("支付小费");
					}
					if (orderInfo.getAmount() <= 0) {

						notice_message = "网吧已接单，到店确认后请点击“确认到店”";
						mHolder.getBtn_pay_earnest().setText("确认到店");
					}
					mHolder.getBtn_pay_earnest()
							.setVisibility(View.VISIBLE);
					break;
				// 已支付
				case 2:
					// Here and in the status 1 block, an amount above zero reads as paid, and zero
					// or below reads as completed with status accepted.
					if (orderInfo.getAmount() > 0) {
						notice_message = "您已支付成功，请安心前往上网";
						mHolder.getTv_order_status().setText("已支付");
					}
					if (orderInfo.getAmount() <= 0) {
						notice_message = "订单完成，请愉快上网吧";
						mHolder.getTv_order_status().setText("已接单");
					}
					mHolder.getBtn_cancelorder().setVisibility(
							View.INVISIBLE);
					mHolder.getBtn_pay_earnest().setVisibility(
							View.INVISIBLE);
					break;
				}
				break;
			}

			// 定金支付状态
			int status = mOrders.get(index).getStatus();
			// Runs after the switch so it wins: status 1 hides both buttons and marks the order
			// paid or complete whatever is_receive said.
			if (status == 1) {
				if (orderInfo.getAmount() > 0) {
					notice_message = "您已支付成功，请安心前往上网";
					mHolder.getTv_order_status().setText("已支付");
				}
				if (orderInfo.getAmount() <= 0) {
					notice_message = "订单完成，请愉快上网吧";
					mHolder.getTv_order_status().setText("已接单");
				}
				mHolder.getBtn_cancelorder().setVisibility(View.INVISIBLE);
				mHolder.getBtn_pay_earnest().setVisibility(View.INVISIBLE);
			}
			// With amount at or below zero only the button changes to confirm arrival; the notice
			// and status text keep what the switch set.
			if (status == -1) {
				// 支付失败
				if (orderInfo.getAmount() > 0) {
					notice_message = "定金支付失败";

					mHolder.getTv_order_status().setText("支付失败");
					mHolder.getTv_order_status().setTextColor(
							mContext.getResources().getColor(
									R.color.red_money));
					mHolder.getBtn_pay_earnest().setText("继续支付");
					mHolder.getBtn_pay_earnest().setVisibility(View.VISIBLE);
				}
				if (orderInfo.getAmount() <= 0) {
					mHolder.getBtn_pay_earnest().setText("确认到店");
					mHolder.getBtn_pay_earnest().setVisibility(View.VISIBLE);
				}
			}
			mHolder.getTv_notice_message().setText(notice_message);
			// Each clickable view stores the row index as its tag so onClick can find the order;
			// the listener is this adapter for all three views.
			mHolder.getImg_bar_head().setTag(index);
			mHolder.getImg_bar_head().setOnClickListener(this);
			mHolder.getBtn_pay_earnest().setTag(index);
			mHolder.getBtn_pay_earnest().setOnClickListener(this);
			mHolder.getBtn_cancelorder().setTag(index);
			mHolder.getBtn_cancelorder().setOnClickListener(this);
		}

	}

	/**
	 * Implemented by the caller; payEarnest's boolean is true when the order's amount is above
	 * zero.
	 */
	public interface DealReserveOrderListener {
		void cancelOrder(String reserveId, int position);

		void payEarnest(String reserveId, boolean amount);
	}
}
