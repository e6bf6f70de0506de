/*
 * Collects a new password twice and submits it as either a registration or a password reset. The
 * mode comes from the integer "FromWhere" extra on the launching intent: 1 means registration and
 * 2 means reset. init loads the layout, reads the mode and the shake animation, then wires the
 * views. A confirm click validates both fields and posts through the inherited httpConnector. The
 * request name then serves as the key in httpSuccess and httpFailed, so those strings must match
 * the ones used when posting.
 */
package com.elrira.master.client.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.elrira.master.client.R;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.util.AppManager;
import com.elrira.master.client.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private EditText edtPwdOnce, edtPwdSecond;
	private Button btnSure;
	private RelativeLayout rlBack;
	/**
	 * Any value other than 1 or 2, including the default 0 when the extra is absent, leaves the
	 * title unset. In that case a valid confirm posts nothing, but the loading indicator still
	 * appears.
	 */
	private int fromWhere;
	private Animation shakingAnimation;
	private String code;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_setpwd);
		// initData must run before initView, because initView branches on fromWhere.
		initData();
		initView();
		context = this;

	}

	@Override
	protected void initData() {
		super.initData();
		fromWhere = getIntent().getIntExtra("FromWhere", 0);
		shakingAnimation = AnimationUtils.loadAnimation(this, R.anim.shaking);

	}

	@Override
	protected void initView() {
		super.initView();
		edtPwdOnce = (EditText) findViewById(R.id.edtPwdOnce);
		edtPwdSecond = (EditText) findViewById(R.id.edtPwdSecond);
		btnSure = (Button) findViewById(R.id.btnSure);
		rlBack = getLeftBtn();
		setLeftBtnImage(R.drawable.btn_back);
		btnSure.setOnClickListener(this);
		rlBack.setOnClickListener(this);
		if (fromWhere == 1) {
			setLeftIncludeTitle("注册账号");
		} else if (fromWhere == 2) {
			setLeftIncludeTitle("找回密码");
			// The verification code is read only in reset mode; in registration mode it stays
			// null.
			code = getIntent().getStringExtra("code");
			btnSure.setText("确认设置");
		}

	}

	private void checkPwd() {
		// Both entries must have at least six characters and be identical. For example, "abc123"
		// twice passes, while "abc12" twice or "abc123" with "abc124" goes to the shake branch.
		if (edtPwdOnce.getText().toString().length() > 5 && edtPwdSecond.getText().toString().length() > 5
				&& edtPwdOnce.getText().toString().equals(edtPwdSecond.getText().toString())) {
			// The phone number and invitation code are read from extras on the intent that started
			// this screen.
			Intent data = getIntent();
			if (fromWhere == 1) {
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("mobile", data.getStringExtra("phoneNum")));
				params.add(new BasicNameValuePair("password", edtPwdOnce.getText().toString()));
				params.add(new BasicNameValuePair("invitationCode", data.getStringExtra("invitationCode")));
				httpConnector.callByPost("register?", params);
			} else if (fromWhere == 2) {
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("mobile", data.getStringExtra("phoneNum")));
				params.add(new BasicNameValuePair("password", edtPwdOnce.getText().toString()));
				params.add(new BasicNameValuePair("code", code));
				httpConnector.callByPost("resetPassword?", params);
			}

			// The loading indicator is hidden again only in httpFailed; on success the screen
			// finishes instead.
			showLoading();
		} else {
			showToast("请输入六位密码");
			edtPwdOnce.startAnimation(shakingAnimation);
			edtPwdSecond.startAnimation(shakingAnimation);
		}

	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		// Both request names get the same handling: the server's error text is shown and loading
		// stops.
		if (method.equals("register?")) {

			showToast(errorInfo);
			hideLoading();

		} else if (method.equals("resetPassword?")) {
			showToast(errorInfo);
			hideLoading();
		}

	}

	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		if (method.equals("register?")) {
			String objStr = (String) obj;
			Gson mGson = new Gson();
			User user = mGson.fromJson(objStr, User.class);
			// The raw JSON response string is stored through PreferencesUtil, not the parsed
			// object.
			PreferencesUtil.setUser(context, objStr);
			// Closing the login screen as well means going back after registering does not return
			// to it.
			AppManager.getAppManager().finishActivity(LoginActivity.class);
			finish();
		} else if (method.equals("resetPassword?")) {
			showToast("修改成功请重新登陆");
			// A reset stores nothing locally; it only shows a toast and closes the screen.
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSure:
			checkPwd();
			break;
		case R.id.rlBack:
			onBackPressed();
			break;

		default:
			break;
		}

	}
}
