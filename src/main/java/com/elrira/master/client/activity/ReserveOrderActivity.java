/*
 * Shows the details and progress of one reservation order. It reads the order id from the
 * launching intent and posts it, with the signed-in user's id and token, to the reserve-detail
 * endpoint. When the JSON reply arrives it fills the screen. The order's numeric state picks a set
 * of four progress labels and four step images. The label shown follows whichever of the four
 * ScrollLayout screens is current, whether chosen by the state or reported through doAction.
 * Buttons open the netbar page or dial the netbar or customer-service number.
 */
package com.elrira.master.client.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.OrderInfo;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.util.AsyncImage;
import com.elrira.master.client.util.DateUtil;
import com.elrira.master.client.view.ScrollLayout;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ReserveOrderActivity extends BaseActivity implements
		View.OnClickListener, ScrollLayout.OnScrollToScreenListener {

	private TextView tvState;
	private TextView tvOrderBeginTime;
	private TextView tvNetbarName;
	private TextView tvPcCount;
	private TextView tvInterDate;
	private TextView tvInterTime;
	private TextView tvTip;

	private ImageView btnLeft;
	private ImageView btnRight;

	private ImageView ivNetbar;

	private ArrayList<BasicNameValuePair> params;

	private ImageView ivSubmit;
	private ImageView ivConfirme;
	private ImageView ivPay;
	private ImageView ivCome;

	private Button btnToNetbar;
	private Button btnToCustmer;

	private ImageView ivBackUp;

	/**
	 * Id of the order to show. init replaces it with the "reserveId" intent extra, which is null
	 * if the extra is absent, and it is sent unchanged as a request parameter.
	 */
	private String reserveId = "";

	/**
	 * Parsed reply of the detail request. It stays null until a parseable reply arrives, so the
	 * click handlers check it before use.
	 */
	private OrderInfo orderInfo;

	private Context mContext;

	/**
	 * Label set chosen for the current order state in initData. It stays null until then, so a
	 * screen callback before the order loads changes nothing.
	 */
	private String[] states;
	private int[] statesImages;

	private ScrollLayout viewContainer;
	private ScrollLayout.OnScrollToScreenListener scrollListener;

	/**
	 * Each label array has four entries, one per progress screen: submission, netbar handling,
	 * payment or confirmation, and outcome. Entry i is the text shown while screen i is current.
	 */
	private String[] statesSubmitted = { "【订单】已提交", "【网吧】待处理", "【订单】待支付/确认",
			"【订单】未完成" };
	private String[] statesHandled = { "【订单】已提交", "【网吧】已处理", "【订单】待支付/确认",
			"【订单】未完成" };
	private String[] statesPaid = { "【订单】已提交", "【网吧】已处理", "【订单】已支付",
			"【订单】未完成" };
	private String[] statesPayFailed = { "【订单】已提交", "【网吧】已处理", "【订单】支付失败",
			"【订单】未完成" };
	private String[] statesConfirmed = { "【订单】已提交", "【网吧】已处理", "【订单】已确认",
			"【订单】未完成" };
	private String[] statesFinished = { "【订单】已提交", "【网吧】已处理", "【订单】已支付",
			"【订单】已完成" };
	private String[] statesCancelled = { "【订单】已提交", "【网吧】待处理", "【订单】待支付/确认",
			"【订单】已取消" };
	private String[] statesRefused = { "【订单】已提交", "【网吧】已处理", "【订单】待支付/确认",
			"【网吧】拒单" };
	private String[] statesHandledCancelled = { "【订单】已提交", "【网吧】已处理", "【订单】待支付/确认",
			"【订单】已取消" };

	/**
	 * Each image array holds four drawable ids in the same screen order, which setStateImage
	 * applies to ivSubmit, ivConfirme, ivPay and ivCome.
	 */
	private int[] stateImagesPayFailed = { R.drawable.order_submit,
			R.drawable.order_confirmed, R.drawable.order_pay_faile,
			R.drawable.order_come_off };
	private int[] stateImagesSubmitted = { R.drawable.order_submit,
			R.drawable.order_confirmed_off, R.drawable.order_pay_off,
			R.drawable.order_come_off };
	private int[] stateImagesHandled = { R.drawable.order_submit,
			R.drawable.order_confirmed, R.drawable.order_pay_off,
			R.drawable.order_come_off };
	private int[] stateImagesPaid = { R.drawable.order_submit,
			R.drawable.order_confirmed, R.drawable.order_pay,
			R.drawable.order_come_off };
	private int[] stateImagesFinished = { R.drawable.order_submit,
			R.drawable.order_confirmed, R.drawable.order_pay,
			R.drawable.order_come };
	private int[] stateImagesCancelled = { R.drawable.order_submit,
			R.drawable.order_confirmed_off, R.drawable.order_pay_off,
			R.drawable.order_cancel };
	private int[] stateImagesHandledCancelled = { R.drawable.order_submit,
			R.drawable.order_confirmed, R.drawable.order_pay_off,
			R.drawable.order_cancel };

	private User user;

	@Override
	protected void init() {
		super.init();
		// The layout must be set before initView looks up views. initView must run before
		// initRequest, because the reply handler writes into those views.
		setContentView(R.layout.reserve_order);
		mContext = this;

		reserveId = getIntent().getStringExtra("reserveId");

		initView();
		initRequest();
	}

	@Override
	protected void initView() {
		super.initView();

		ivBackUp = (ImageView) findViewById(R.id.ivBack);
		ivBackUp.setImageResource(R.drawable.btn_back);

		tvState = (TextView) findViewById(R.id.order_state);
		tvOrderBeginTime = (TextView) findViewById(R.id.order_time);
		tvNetbarName = (TextView) findViewById(R.id.order_netbar_name);
		tvPcCount = (TextView) findViewById(R.id.order_pc_count);
		tvInterDate = (TextView) findViewById(R.id.order_internet_date);
		tvInterTime = (TextView) findViewById(R.id.order_inter_time);
		tvTip = (TextView) findViewById(R.id.order_netbar_tip);

		btnLeft = (ImageView) findViewById(R.id.left_scroll);
		btnRight = (ImageView) findViewById(R.id.right_scroll);

		ivNetbar = (ImageView) findViewById(R.id.img_netbar);

		ivSubmit = (ImageView) findViewById(R.id.orderSubmit);
		ivConfirme = (ImageView) findViewById(R.id.orderConfirmed);
		ivPay = (ImageView) findViewById(R.id.orderPay);
		ivCome = (ImageView) findViewById(R.id.orderCome);

		btnToNetbar = (Button) findViewById(R.id.order_to_netbar);
		btnToCustmer = (Button) findViewById(R.id.order_to_custmer);

		viewContainer = (ScrollLayout) findViewById(R.id.ScrollLayoutTest);

		initViewAction();

	}

	private void initViewAction() {
		setLeftIncludeTitle("订单详情");
		tvState.setText("");
		ivBackUp.setOnClickListener(this);
		btnToNetbar.setOnClickListener(this);
		btnToCustmer.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		ivNetbar.setOnClickListener(this);

		viewContainer.setOnScrollToScreen(this);

		// Start on the first screen; initData later snaps to the screen that matches the order
		// state.
		viewContainer.setDefaultScreen(0);
	}

	// 初始化请求
	private void initRequest() {
		params = new ArrayList<BasicNameValuePair>();
		// User id and token are added only when someone is signed in; the request is still sent
		// without them.
		user = WangYuApplication.getUser(mContext);
		if (user != null) {
			params.add(new BasicNameValuePair("userId", user.getId()));
			params.add(new BasicNameValuePair("token", user.getToken()));
		}

		showLoading();
		params.add((new BasicNameValuePair("reserveId", reserveId)));
		// This path string is also the method key that httpSuccess matches on, so both must stay
		// identical.
		httpConnector.callByPost("netbar/reserveDetail?", params);
	}

	@Override
	protected void initData() {
		super.initData();

		// Maps the server state code to a label set, an image set and a screen. For example, state
		// 1 uses the set ending in 【订单】已取消 and shows screen 3, and state 5 snaps to screen 2 and
		// shows 【订单】支付失败. Codes outside 0 to 8 match no case.
		switch (orderInfo.getState()) {
		case 0:
			states = statesSubmitted;
			statesImages = stateImagesSubmitted;

			viewContainer.snapToScreen(0);
			setCurrentState(0, states);
			break;
		case 1:
			states = statesCancelled;
			statesImages = stateImagesCancelled;

			ivCome.setBackgroundResource(R.drawable.order_cancel);
			viewContainer.snapToScreen(3);
			setCurrentState(3, states);
			break;
		case 2:
			states = statesHandled;
			statesImages = stateImagesHandled;

			ivConfirme.setBackgroundResource(R.drawable.order_confirmed);
			viewContainer.snapToScreen(1);
			setCurrentState(1, states);
			break;
		case 3:
			states = statesRefused;
			statesImages = stateImagesHandledCancelled;

			ivConfirme.setBackgroundResource(R.drawable.order_confirmed_off);
			viewContainer.snapToScreen(1);
			setCurrentState(1, states);
			break;
		case 4:
			states = statesHandledCancelled;
			statesImages = stateImagesHandledCancelled;

			ivCome.setBackgroundResource(R.drawable.order_cancel);
			viewContainer.snapToScreen(3);
			setCurrentState(3, states);
			break;
		case 5:
			states = statesPayFailed;
			statesImages = stateImagesPayFailed;

			ivCome.setBackgroundResource(R.drawable.order_pay_off);
			viewContainer.snapToScreen(2);
			setCurrentState(2, states);
			break;
		case 6:
			states = statesPaid;
			statesImages = stateImagesPaid;

			ivCome.setBackgroundResource(R.drawable.order_pay);
			viewContainer.snapToScreen(2);
			setCurrentState(2, states);
			break;
		case 7:
			states = statesConfirmed;
			statesImages = stateImagesPaid;

			ivCome.setBackgroundResource(R.drawable.order_pay);
			viewContainer.snapToScreen(2);
			setCurrentState(2, states);
			break;
		case 8:
			states = statesFinished;
			statesImages = stateImagesFinished;

			ivCome.setBackgroundResource(R.drawable.order_come);
			viewContainer.snapToScreen(3);
			setCurrentState(3, states);
			break;
		}

		// Runs after the switch and sets all four step images from the chosen array, including
		// ivConfirme and ivCome. These images are therefore what ends up shown.
		setStateImage(statesImages);

		if (!TextUtils.isEmpty(orderInfo.getCreate_date())) {
			tvOrderBeginTime
					.setText(DateUtil.dateToStr(orderInfo.getCreate_date()));
		}

		if (!TextUtils.isEmpty(orderInfo.getNetbar_name())) {
			tvNetbarName.setText(orderInfo.getNetbar_name());
		}

		// An empty seat count shows as "0台" rather than leaving the layout's default text.
		if (TextUtils.isEmpty(orderInfo.getSeating())) {
			tvPcCount.setText("0台");
		} else {
			tvPcCount.setText(orderInfo.getSeating() + "台");
		}

		if (!TextUtils.isEmpty(orderInfo.getBegin_time())) {
			tvInterDate.setText(DateUtil.dateToStr(orderInfo.getBegin_time()));
		}

		// Hours are written without an empty check, unlike the fields around it.
		tvInterTime.setText(orderInfo.getHours() + "小时");

		if (!TextUtils.isEmpty(orderInfo.getOverpay())) {
			tvTip.setText(orderInfo.getOverpay() + "元");
		}

		// Builds the image path from a fixed base plus the order's icon name and loads it into the
		// netbar image asynchronously.
		AsyncImage.loadPhoto(mContext, "http://img.example/"
				+ orderInfo.getIcon(), ivNetbar);
	}

	/**
	 * Shows states[index] in the status line. A null array, or an index outside 0 to length-1,
	 * leaves the text unchanged, which covers screen callbacks before the order has loaded.
	 */
	private void setCurrentState(int index, String[] states) {
		if (states != null && index >= 0 && index < states.length) {
			tvState.setText(states[index]);
		}
	}

	/**
	 * Expects at least four entries; entries 0 to 3 map to the four step images in screen order.
	 */
	private void setStateImage(int[] images) {
		ivSubmit.setBackgroundResource(images[0]);
		ivConfirme.setBackgroundResource(images[1]);
		ivPay.setBackgroundResource(images[2]);
		ivCome.setBackgroundResource(images[3]);
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		hideLoading();
		Gson gs = new Gson();
		String objStr = obj.toString();
		if (method.equals("netbar/reserveDetail?")) {
			// An empty reply or the literal "success" carries no order, so the previous orderInfo
			// is kept. initData runs only when some order is held.
			if (!TextUtils.isEmpty(objStr) && !"success".equals(objStr)) {
				orderInfo = gs.fromJson(objStr, OrderInfo.class);
			}
			if (orderInfo != null) {
				initData();
			}
		}
	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		showToast(errorInfo);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.img_netbar:
			if (orderInfo != null && orderInfo.getNetbar_id() != null) {
				Intent intent = new Intent(mContext, InternetBarActivity.class);
				// The netbar id is sent as a string extra under "netbarId" by appending an empty
				// string.
				intent.putExtra("netbarId", orderInfo.getNetbar_id() + "");
				mContext.startActivity(intent);
			}
			break;
		case R.id.order_to_netbar:
			// If the order has no netbar number, a toast is shown instead of dialing.
			if (orderInfo != null && orderInfo.getNetbar_tel() != null) {
				callTelphone(orderInfo.getNetbar_tel());
			} else {
				showToast("该网吧暂无联系方式");
			}
			break;
		case R.id.order_to_custmer:
			callTelphone(mContext.getString(R.string.custmer_tel));
			break;
		// The arrow buttons move the ScrollLayout back or forward by one screen.
		case R.id.left_scroll:
			viewContainer.beforeScreen();
			break;
		case R.id.right_scroll:
			viewContainer.nextScreen();
			break;
		}
	}

	/**
	 * 调用电话
	 * 
	 * @param number
	 */
	private void callTelphone(String number) {
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call
		// itself.
		String tel = "tel:" + number;
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void doAction(int whichScreen) {
		setCurrentState(whichScreen, states);
	}

}
