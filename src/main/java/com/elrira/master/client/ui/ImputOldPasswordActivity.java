/*
 * Checks the two new-password fields, then posts the old and new passwords to my/changePassword?.
 * BaseActivity adds the user's id and token to that request. Success shows a toast and closes the
 * screen. A refusal shows the server's result text and a failed request shows its message; in both
 * cases the screen stays open for another try.
 */
package com.elrira.master.client.ui;

import android.view.View;
import android.widget.EditText;

import com.elrira.master.client.R;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码: a user who has a password (AccountAndSecurityActivity) types it, then the new one
 * twice (my/changePassword?).
 */
public class ImputOldPasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText edtOldPassword, edtNewPasswordOnce, edtNewPasswordSecond;

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_imput_old_password);
		// initViews must run after setContentView, because it looks up views in the layout that
		// call has just set.
		initViews();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitleText("修改密码");
		edtOldPassword = (EditText) findViewById(R.id.edtOldPassword);
		edtNewPasswordOnce = (EditText) findViewById(R.id.edtNewPasswordOnce);
		edtNewPasswordSecond = (EditText) findViewById(R.id.edtNewPasswordSecond);
		findViewById(R.id.btnChangePassword).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String password = edtNewPasswordOnce.getText().toString();
		// The new password: at least six characters, the same both times.
		if (password.length() > 5 && password.equals(edtNewPasswordSecond.getText().toString())) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("oldPassword", edtOldPassword.getText().toString());
			params.put("password", password);
			// The dialog stays up until one of the callbacks below, whose super call hides it.
			showLoading();
			sendHttpRequest("my/changePassword?", params);
		} else {
			// The same toast covers both a short password and two entries that differ.
			showToast("请输入六位密码");
		}
	}

	@Override
	public void onSuccess(JSONObject response, String tag) {
		super.onSuccess(response, tag);
		showToast("修改成功");
		finish();
	}

	@Override
	public void onFailure(JSONObject response, String tag) {
		super.onFailure(response, tag);
		// On a refusal the toast shows whatever text the server put under result, or nothing if
		// that text is empty.
		showToast(response.optString("result"));
	}

	@Override
	public void onFailure(String message, String tag) {
		super.onFailure(message, tag);
		showToast(message);
	}
}
