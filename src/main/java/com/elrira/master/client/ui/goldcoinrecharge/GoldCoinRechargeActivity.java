/*
 * Shows a grid of gold-coin recharge amounts fetched from the server and lets the user pick one
 * amount and a payment method. It then requests an order and hands the returned payment data to
 * Alipay or WeChat Pay through PayLauncher. The selected item, payType and the rechargeItems list
 * shown by the adapter are shared across callbacks. Control runs initLayout, then the moneyItem
 * request, then onSuccess filling the list; the recharge button sends the orderPay request, and
 * onSuccess passes the reply to startPay. The payment screen's result comes back to
 * onActivityResult, which returns the coin count to the caller and closes.
 */
package com.elrira.master.client.ui.goldcoinrecharge;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.master.paylibrary.PayConstants;
import com.master.paylibrary.PayLauncher;
import com.master.paylibrary.model.AlipayParams;
import com.master.paylibrary.model.WechatPayParams;
import com.master.paylibrary.utils.PayParamsEncoder;
import com.master.paylibrary.utils.PayUtils;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.goldcoinrecharge.GoldCoinRechargeAdapter;
import com.elrira.master.client.entity.common.CommonBean;
import com.elrira.master.client.entity.goldcoinrecharge.MoneyItemBean;
import com.elrira.master.client.entity.goldcoinrecharge.PayInfoBean;
import com.elrira.master.client.entity.goldcoinrecharge.QuickRechargeBean;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GoldCoinRechargeActivity extends BaseActivity implements GoldCoinRechargeAdapter.OnItemClickListener {
	@Bind(R.id.receive_view)
	RecyclerView recyclerView;
	@Bind(R.id.img_alipay)
	ImageView imgAlipay;
	@Bind(R.id.img_alipay_check)
	ImageView imgAlipayCheck;
	@Bind(R.id.rlayout_aplipay)
	RelativeLayout rlayoutAplipay;
	@Bind(R.id.img_wechat_pay)
	ImageView imgWechatPay;
	@Bind(R.id.img_wechat_check)
	ImageView imgWechatCheck;
	@Bind(R.id.rlayout_wechat_pay)
	RelativeLayout rlayoutWechatPay;
	@Bind(R.id.btn_recharge)
	Button btnRecharge;

	RecyclerView.LayoutManager layoutManager;
	GoldCoinRechargeAdapter adapter;

	private List<QuickRechargeBean> rechargeItems;

	/**
	 * Holds one icon per recharge option by list position: the first server entry gets ic_5_coin,
	 * the second ic_10_coin, and so on for six entries.
	 */
	int[] coinIcons = {R.drawable.ic_5_coin,R.drawable.ic_10_coin,R.drawable.ic_50_coin,R.drawable.ic_100_coin,R.drawable.ic_200_coin,R.drawable.ic_500_coin};

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_gold_coin_recharge);
		// Binding must follow setContentView so that the bound ids exist in the inflated layout.
		ButterKnife.bind(this);

		// The amount request goes out before initViews creates rechargeItems and the adapter,
		// which onSuccess later fills.
		loadData();

		initViews();
	}

	@Override
	protected void initViews() {
		setTitleBackground(R.drawable.internet_bar_beijing);
		setBackVisible(true);
		setTitleText(getString(R.string.txt_gold_coin_recharge));

		// The grid has three columns, so six options form two rows.
		layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		rechargeItems = new ArrayList<>();
		adapter = new GoldCoinRechargeAdapter(this, rechargeItems);
		adapter.setClickListener(this);
		recyclerView.setAdapter(adapter);

		// The two rows act as a radio pair: tapping one sets payType and swaps the check icons so
		// that only that row appears checked.
		rlayoutAplipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = "2";
				imgAlipayCheck.setImageResource(R.drawable.ic_pay_type_check);
				imgWechatCheck.setImageResource(R.drawable.ic_pay_type_uncheck);
			}
		});

		rlayoutWechatPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = "1";
				imgAlipayCheck.setImageResource(R.drawable.ic_pay_type_uncheck);
				imgWechatCheck.setImageResource(R.drawable.ic_pay_type_check);
			}
		});

		btnRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a chosen amount there is nothing to order, so only a toast is shown.
				if (null == selectedItem) {
					showToastRes(R.string.toast_choose_recharge_count);
				} else {
					requestPay(selectedItem);
				}
			}
		});

	}

	/**
	 * Sends the chosen coin count, its price and the current payType; the reply is handled by the
	 * orderPay case in onSuccess.
	 */
	private void requestPay(QuickRechargeBean bean) {
		Map<String, String> param = new HashMap<>();
		param.put("coinCount", bean.getCoinCount());
		param.put("totalAmount", bean.getTotalAmount());
		param.put("type", payType);
		sendHttpRequest("mall/coin/order/orderPay", param);
	}

	@Override
	protected void loadData() {
		requestMoneyItems();
	}

	private void requestMoneyItems(){
		showLoading();
		sendHttpRequest("mall/coin/order/moneyItem",new HashMap<String, String>());
	}


	@Override
	public void onSuccess(JSONObject response, String requestUrl) {
		super.onSuccess(response, requestUrl);
		hideLoading();
		// The request path tells which call this reply answers; replies for any other path are
		// ignored here.
		switch (requestUrl) {
			case "mall/coin/order/moneyItem":
				MoneyItemBean moneyItemBean = JsonParser.fromJson(response, MoneyItemBean.class);
				buildRechargeItems(moneyItemBean.getObject());
				adapter.uncheckAll();
				break;
			case "mall/coin/order/orderPay":
				PayInfoBean payInfoBean = JsonParser.fromJson(response,PayInfoBean.class);
				startPay(payInfoBean);
				break;
		}
	}

	// "2" = Alipay, "1" = WeChat Pay
	private String payType = "2";

	/**
	 * Builds parameters for the method named by payType and launches it. Both branches use the
	 * same request code, so onActivityResult treats them alike. In the Alipay branch the total
	 * comes from the selected item, while the notify URL and trade number come from the server's
	 * order reply.
	 */
	private void startPay(PayInfoBean bean){
		if("2".equals(payType)){
			AlipayParams params = new AlipayParams();
			params.setSubject("");
			params.setBody("");
			params.setTotalAmount(selectedItem.getTotalAmount());
			params.setProductCode("");
			params.setSellerId("");
			params.setNotifyUrl(bean.getObject().getNotify_url());
			params.setOutTradeNo(bean.getObject().getOut_trade_no());
			PayLauncher.startAlipay(this,10001, PayParamsEncoder.encode(params,""));
		}else{
			WechatPayParams params = new WechatPayParams();
			params.setAppId(bean.getObject().getAppid());
			// The app id is also stored in the static PayConstants.appId, which is shared beyond
			// this activity.
			PayConstants.appId = bean.getObject().getAppid();
			params.setNonceStr(""+ PayUtils.generateNonce());
			params.setTimeStamp(PayUtils.generateTimestamp());
			params.setPackageValue("Sign=WXPay");
			params.setPartnerId(bean.getObject().getMch_id());
			params.setPrepayId(bean.getObject().getPrepay_id());
			// The signature covers the app id, partner id, prepay id, package, timestamp and
			// nonce, so all of them must be set before this call and left unchanged afterwards.
			params.setSign(PayUtils.createSign(params.getAppId(),params.getPartnerId(),params.getPrepayId(),params.getPackageValue(),params.getTimeStamp(),params.getNonceStr()));
			PayLauncher.startWechat(this, 10001, params.toString());
		}
	}

	/**
	 * Both failure paths hide the loading indicator opened by requestMoneyItems; this one shows
	 * the raw error text.
	 */
	@Override
	public void onFailure(String error, String requestUrl) {
		super.onFailure(error, requestUrl);
		hideLoading();
		showToast(error);
	}

	/**
	 * For an error reply from the server, the JSON is parsed into CommonBean and its result text
	 * is shown.
	 */
	@Override
	public void onFailure(JSONObject response, String requestUrl) {
		super.onFailure(response, requestUrl);
		hideLoading();
		CommonBean cb = JsonParser.fromJson(response,CommonBean.class);
		showToast(cb.getResult());
	}

	/**
	 * Refills rechargeItems in place with one unchecked QuickRechargeBean per server entry,
	 * copying the coin count and using the money as the total amount. For example, three entries
	 * yield three items with icons coinIcons[0] to coinIcons[2]. Null or empty input leaves the
	 * list empty.
	 */
	private List<QuickRechargeBean> buildRechargeItems(List<MoneyItemBean.ObjectBean> beans) {
		rechargeItems.clear();
		if (null == beans || beans.size() == 0) {
			return rechargeItems;
		}
		for (int i = 0; i < beans.size(); i++) {
			QuickRechargeBean bean = new QuickRechargeBean();
			bean.setCheck(false);
			bean.setCoinCount(beans.get(i).getCoinCount());
			bean.setTotalAmount(beans.get(i).getMoney());
			bean.setId(coinIcons[i]);
			rechargeItems.add(bean);
		}
		return rechargeItems;
	}

	private QuickRechargeBean selectedItem;

	/**
	 * Records the tapped option by its position in rechargeItems; requestPay and onActivityResult
	 * both read this value.
	 */
	@Override
	public void onItemClick(int position) {
		selectedItem = rechargeItems.get(position);
	}

	/**
	 * Any result ends this screen. Only on RESULT_OK is the selected coin count added to the
	 * returned intent under coin_count_key and passed back through setResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode== RESULT_OK){
			data.putExtra("coin_count_key",selectedItem.getCoinCount());
			setResult(RESULT_OK,data);
		}
		finish();
	}
}
