/*
 * Checks the two password fields and posts the password to my/setPassword? with the user's id and
 * token. On success it stores the User parsed from the reply's object as the app's user, sets
 * RESULT_OK and closes. A refusal shows the server's result text and a failed request shows its
 * message; in both cases the screen stays open.
 */
package com.elrira.master.client.ui;

import android.view.View;
import android.widget.EditText;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置密码: a user who has no password (AccountAndSecurityActivity starts it for result) types one
 * twice (my/setPassword?). The user the server answers is kept, and the result is RESULT_OK.
 */
public class SetThePasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText edtPasswordOnce, edtPasswordSecond;

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_set_the_password);
		// initViews must follow setContentView, because its lookups search the layout that call
		// just set.
		initViews();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitleText("设置密码");
		edtPasswordOnce = (EditText) findViewById(R.id.edtSetPasswordOnce);
		edtPasswordSecond = (EditText) findViewById(R.id.edtSetPasswordSecond);
		findViewById(R.id.btnSetPassword).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String password = edtPasswordOnce.getText().toString();
		// At least six characters, the same both times.
		if (password.length() > 5 && password.equals(edtPasswordSecond.getText().toString())) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("password", password);
			// The dialog stays up until a callback below, whose super call hides it.
			showLoading();
			sendHttpRequest("my/setPassword?", params);
		} else {
			showToast("请输入六位密码");
		}
	}

	@Override
	public void onSuccess(JSONObject response, String tag) {
		super.onSuccess(response, tag);
		// The reply's object must be a user JSON. It replaces the logged-in user for the whole app
		// before the screen closes.
		WangYuApplication.setUser(WangYuApplication.gsonInstance().fromJson(
				response.optJSONObject("object").toString(), User.class));
		showToast("设置成功");
		// RESULT_OK with no data is set only on this path. Backing out without setting a password
		// leaves the caller with RESULT_CANCELED.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onFailure(JSONObject response, String tag) {
		super.onFailure(response, tag);
		showToast(response.optString("result"));
	}

	@Override
	public void onFailure(String message, String tag) {
		super.onFailure(message, tag);
		showToast(message);
	}
}
