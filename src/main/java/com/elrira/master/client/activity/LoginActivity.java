/*
 * Login screen. initView fills in the last saved user name and wires the buttons, and checkInput
 * applies a length check before userLogin posts the credentials. A successful reply is treated as
 * the user JSON: the raw text and the parsed User are both stored, the message count is requested,
 * and toWhere chooses the next screen from the LOGIN_TYPE extra. A failed reply only hides the
 * loading view and shows the error. Forgot-password and register open their own screens and hand
 * this activity to AppManager.
 */
package com.elrira.master.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.util.AppManager;
import com.elrira.master.client.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText edtUserName, edtPassword;
	private Button btnLogin, btnRegister;
	private TextView tvForgetPwd;
	private Context context;
	private Animation shakingAnimation;
	/**
	 * Intent extra key read by toWhere. DEFAULT_LOGIN opens the main screen, and LOGIN_FOR_LOGIN,
	 * which is also the default when the extra is absent, just closes this screen.
	 */
	public static String LOGIN_TYPE = "login_type";
	public static int DEFAULT_LOGIN = 1;
	public static int LOGIN_FOR_LOGIN = 2;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_login);
		context = this;
		initView();
		initData();
		Log.i("devtag", "sadasdasd");
	}

	@Override
	protected void initView() {
		edtUserName = (EditText) findViewById(R.id.edtUserName);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		tvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		tvForgetPwd.setOnClickListener(this);
		String userName = PreferencesUtil.getUserName(context);
		if (userName != null) {
			edtUserName.setText(userName);
		}
	}

	@Override
	protected void initData() {
		shakingAnimation = AnimationUtils.loadAnimation(this, R.anim.shaking);
	}

	private void userLogin() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("username", edtUserName
				.getText().toString()));
		params.add(new BasicNameValuePair("password", edtPassword
				.getText().toString()));
		httpConnector.callByPost("login?", params);
		showLoading();
	}

	private void checkInput() {
		// Lengths are of the untrimmed text: the user name needs at least 11 characters and the
		// password at least 6, so a 10-character name fails even with a long password.
		if (edtUserName.getText().toString().length() > 10
				&& edtPassword.getText().toString().length() > 5) {
			userLogin();
		} else {
			showToast("账号或密码格式不正确");
			// Both fields share the one Animation loaded in initData, so initData must run before
			// any click.
			edtPassword.startAnimation(shakingAnimation);
			edtUserName.startAnimation(shakingAnimation);
		}
	}

	private void toWhere() {
		Intent data = getIntent();
		int loginType = data.getIntExtra(LOGIN_TYPE, LOGIN_FOR_LOGIN);
		Intent intent = new Intent();
		User user = WangYuApplication.getUser(this);
		// The push alias is the alias string resource followed by the user id, and it is set only
		// when a user is stored.
		if (user != null)
			WangYuApplication.getJpushUtil().setAlias(
					context.getResources().getString(R.string.alias) + user.getId());
		if (loginType == DEFAULT_LOGIN) {// 根据LoginType判定跳转
			intent.setClass(this, WYMainActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
		} else if (loginType == LOGIN_FOR_LOGIN) {
			finish();
			overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
		}
	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		showToast(errorInfo);
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		hideLoading();
		// The reply object is cast to String, so the callback must deliver the raw JSON body,
		// which is both parsed into User and saved unchanged.
		String objStr = (String) obj;
		Gson gson = new Gson();
		User user = gson.fromJson(objStr, User.class);
		PreferencesUtil.setUser(this, objStr);// 集体保存
		WangYuApplication.setUser(user);
		WYMainActivity.requestMsgCount();
		toWhere();// 根据LoginType，前往不同页面
		// Saved so that the next initView can fill in the user name field.
		PreferencesUtil.setUserName(context, edtUserName.getText().toString());// 保存用户名
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin://登录
			checkInput();
			break;
		case R.id.tvForgetPwd:// 忘记密码
			Intent forgetIntent = new Intent();
			forgetIntent.setClass(this, GetBackPwdActivity.class);
			startActivity(forgetIntent);
			// This activity is not finished here; it is handed to AppManager while the new screen
			// opens over it.
			AppManager.getAppManager().addActivity(this);
			overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
			break;
		case R.id.btnRegister://转到注册界面
			Intent intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);
			AppManager.getAppManager().addActivity(this);
			overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
			break;
		case R.id.rlBack:
			onBackPressed();
			break;
		}
	}

}
