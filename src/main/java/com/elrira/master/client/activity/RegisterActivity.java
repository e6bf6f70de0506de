/*
 * Runs phone-number sign-up in two server round trips: the user enters a mobile number and
 * requests an SMS code, then submits that code for checking. Both requests go through the
 * inherited httpConnector. Their replies come back to httpSuccess or httpFailed, which tell them
 * apart by the method string. A successful send locks the code button behind a 60-second Handler
 * countdown. A successful check passes the number, and any invitation code returned by
 * InputCodeActivity, on to SetPwdActivity and closes this screen.
 */
package com.elrira.master.client.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.master.client.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher {
	/**
	 * Request code that onActivityResult checks before it reads the invitation code from the
	 * result.
	 */
	private static int INPUT_CODE_REQUEST = 1;
	private EditText edtPhoneNum;
	private EditText edtAuthCode;
	private Button btnAuthCode;
	private Button btnNext;
	private Animation shakingAnimation;
	/**
	 * Seconds left in the resend countdown; countDown resets it to 60 and handler takes one off
	 * per tick.
	 */
	private int recLen = 60;
	private TextView tvHow2UseRedBag;
	private TextView tvGetRedBag;
	private RelativeLayout rlBack;
	private RelativeLayout rlHandle;

	/**
	 * Invitation code passed on to SetPwdActivity; it stays empty unless InputCodeActivity returns
	 * RESULT_OK.
	 */
	private String code = "";

	@Override
	protected void init() {
		super.init();
		// Must come before initView, whose findViewById calls look up widgets in this layout.
		setContentView(R.layout.activity_register);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		edtPhoneNum = (EditText) findViewById(R.id.edtPhoneNum);
		edtAuthCode = (EditText) findViewById(R.id.edtAuthCode);
		btnAuthCode = (Button) findViewById(R.id.btnAuthCode);
		btnNext = (Button) findViewById(R.id.btnNext);
		tvHow2UseRedBag = (TextView) findViewById(R.id.tvHow2UseRedBag);
		tvGetRedBag = (TextView) findViewById(R.id.tvGetRedBag);

		setLeftIncludeTitle("注册新用户");
		setLeftBtnImage(R.drawable.btn_back);
		getLeftBtn().setOnClickListener(this);

		btnAuthCode.setOnClickListener(this);
		// Both fields report to the same onTextChanged, so the Next button state is recomputed
		// whichever field is edited.
		edtPhoneNum.addTextChangedListener(this);
		edtAuthCode.addTextChangedListener(this);
		btnNext.setOnClickListener(this);

		tvHow2UseRedBag.setOnClickListener(this);

		setRightIncludeTitle("邀请码");
		getRightBtn().setOnClickListener(this);
		tvHow2UseRedBag.setVisibility(View.VISIBLE);
		tvGetRedBag.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		super.initData();

		shakingAnimation = AnimationUtils.loadAnimation(this, R.anim.shaking);
	}

	private void formatPhoneNum() {
		// Accepts only 11 digits starting 13, 15, 17 or 18. For example, 13812345678 sends a
		// request, while 12812345678 or a 10-digit number shakes the field and shows a format
		// error instead.
		boolean result = edtPhoneNum.getText().toString()
				.matches("^(13|15|18|17)\\d{9}$");
		if (result) {
			getAuthCode();
		} else {
			edtPhoneNum.startAnimation(shakingAnimation);

			showToast("手机号码格式不正确");
		}
	}

	private void getAuthCode() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", edtPhoneNum.getText()
				.toString()));
		params.add(new BasicNameValuePair("type", "1"));
		// The reply reaches httpSuccess or httpFailed under this exact string, trailing question
		// mark included, so the two must match.
		httpConnector.callByPost("sendSMSCode?", params);
		showLoading();
	}

	/**
	 * The first tick fires after one second; httpSuccess has already disabled the button before
	 * calling this.
	 */
	private void countDown() {
		recLen = 60;
		Message message = handler.obtainMessage(1);
		handler.sendMessageDelayed(message, 1000);
	}

	// Ticks the resend countdown once per second until the button is re-enabled
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The count drops before the text is set, so the first tick shows 59; the tick
				// that reaches 0 re-enables the button, about 60 seconds after countDown.
				recLen--;
				btnAuthCode.setText(recLen + "秒后重新发送");
				if (recLen > 0) {
					Message m = handler.obtainMessage(1);
					handler.sendMessageDelayed(m, 1000);
				} else {
					btnAuthCode.setEnabled(true);
					btnAuthCode.setText("获取验证码");
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void checkAuthCode() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", edtPhoneNum.getText()
				.toString()));
		params.add(new BasicNameValuePair("checkCode", edtAuthCode.getText()
				.toString()));
		params.add(new BasicNameValuePair("type", "1"));
		// Reaching SetPwdActivity depends on httpSuccess matching this string.
		httpConnector.callByPost("checkSMSCode?", params);
		showLoading();
	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		// Hides the loading indicator shown by either request and shows the server's error text.
		hideLoading();
		showToast(errorInfo);
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		hideLoading();
		if (method.equals("sendSMSCode?")) {
			// Blocks resending until the countdown ends; only handler turns the button back on.
			btnAuthCode.setEnabled(false);
			countDown();
		} else if (method.equals("checkSMSCode?")) {
			Intent intent = new Intent();
			intent.setClass(this, SetPwdActivity.class);
			intent.putExtra("FromWhere", 1);
			intent.putExtra("invitationCode", code);
			intent.putExtra("phoneNum", edtPhoneNum.getText().toString());
			startActivity(intent);
			// Finishing drops the registration screen from the back stack once the code is
			// verified.
			finish();
		}
	}

	/**
	 * Routes clicks from the send-code and Next buttons, the help text, and the rlBack and
	 * rlHandle views; any other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnAuthCode:
			formatPhoneNum();
			break;
		case R.id.btnNext:
			checkAuthCode();
			break;

		case R.id.tvHow2UseRedBag:
			intent = new Intent();
			intent.setClass(this, SubjectActivity.class);
			intent.putExtra("html5_type", 9);
			startActivity(intent);
			break;
		case R.id.rlBack:
			onBackPressed();
			break;
		case R.id.rlHandle:
			intent = new Intent();
			intent.setClass(this, InputCodeActivity.class);
			// The chosen code comes back through onActivityResult under INPUT_CODE_REQUEST.
			startActivityForResult(intent, INPUT_CODE_REQUEST);
			break;

		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		boolean result = edtPhoneNum.getText().toString()
				.matches("^(13|15|18|17)\\d{9}$");
		// Next is enabled only when the phone matches the same pattern as formatPhoneNum and the
		// code has at least 4 characters. With 13812345678, a code of 123 keeps it disabled and
		// 1234 enables it.
		if (result && edtAuthCode.getText().toString().length() > 3) {
			btnNext.setEnabled(true);
		} else {
			btnNext.setEnabled(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or other result leaves any previously chosen code unchanged.
		if (requestCode == INPUT_CODE_REQUEST && resultCode == RESULT_OK) {
			code = data.getStringExtra("invitationCode");
		}
	}
}
