/*
 * Keeps the bar id from the intent and shows the payment layout with a title and a back button.
 */
package com.elrira.master.client.activity;

import android.view.View;

import com.elrira.master.client.R;

/**
 * Paying at a bar: InternetBarActivity opens it with the bar's id ("netbarId").
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    private String netbarId;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_payment);
        netbarId = getIntent().getStringExtra("netbarId");
        setLeftIncludeTitle("支付");
        setLeftBtnImage(R.drawable.btn_back);
        getLeftBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the rlBack id leads back; a click from any other view is ignored.
            case R.id.rlBack:
                onBackPressed();
                break;
        }
    }
}
