/*
 * Reads the reserve order from the intent, then shows the deposit layout with its title and a back
 * button that onClick handles.
 */
package com.elrira.master.client.activity;

import android.view.View;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.ReserveOrder;

/**
 * Paying a reservation's deposit: FragmentMyReserveOrder opens it with the order that
 * netbar/reserveToOrder made ("reserveOrder").
 */
public class ReservePaymentActivity extends BaseActivity implements View.OnClickListener {

	private ReserveOrder reserveOrder;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_reserve_payment);
		// The cast expects a ReserveOrder in the extra; a missing extra leaves the field null.
		reserveOrder = (ReserveOrder) getIntent().getSerializableExtra("reserveOrder");
		setLeftIncludeTitle("支付定金");
		setLeftBtnImage(R.drawable.btn_back);
		getLeftBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the rlBack id goes back; clicks from other views fall through.
		case R.id.rlBack:
			onBackPressed();
			break;
		}
	}
}
