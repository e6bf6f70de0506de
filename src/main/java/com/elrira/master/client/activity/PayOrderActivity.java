/*
 * Reads the order id, the list flag and the bar id from the intent into fields, then shows the
 * pay-order layout with a title and a back button.
 */
package com.elrira.master.client.activity;

import android.view.View;

import com.elrira.master.client.R;

/**
 * One pay order: FragmentMyPayOrder opens it with the order's id ("payId"), "isOrderList" 1 and
 * the bar's id ("netbarId").
 */
public class PayOrderActivity extends BaseActivity implements View.OnClickListener {

	private String payId;
	private int isOrderList;
	private String netbarId;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_pay_order);
		payId = getIntent().getStringExtra("payId");
		// The flag is 0 when the extra is missing.
		isOrderList = getIntent().getIntExtra("isOrderList", 0);
		netbarId = getIntent().getStringExtra("netbarId");
		setLeftIncludeTitle("支付订单");
		setLeftBtnImage(R.drawable.btn_back);
		getLeftBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only a click from the view with id rlBack goes back; other ids fall through the switch
		// without effect.
		case R.id.rlBack:
			onBackPressed();
			break;
		}
	}
}
