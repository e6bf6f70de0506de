/*
 * Sends a teammate invitation by phone number for a match. init reads the match id, team id and
 * round from intent extras, and the confirm button checks the trimmed number before addTeammate
 * posts it with the stored user's id and token. The reply arrives in httpSuccess or httpFailed,
 * which compare the request key so they can close the screen on success or show the error text.
 * Both callbacks first hide the loading indicator that addTeammate showed.
 */
package com.elrira.master.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.util.ABTextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ResourceAsColor")
public class InvitationTeammateActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivBackUp;
	private EditText edtMobile;
	private Button btnSure;
	private int matchId;
	private int teamId;
	private Context context;
	private int round;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.corps_invitation_teammate);
		context = this;
		// Missing extras default to 0, so a screen started without them still posts ids of 0.
		matchId = getIntent().getIntExtra("matchId", 0);
		teamId = getIntent().getIntExtra("teamId", 0);
		round = getIntent().getIntExtra("round", 0);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		ivBackUp = (ImageView) findViewById(R.id.ivBack);
		ivBackUp.setImageResource(R.drawable.btn_back);
		setLeftIncludeTitle("添加队友");
		edtMobile = (EditText) findViewById(R.id.edtMobile);
		btnSure = (Button) findViewById(R.id.btnSure);
		ivBackUp.setOnClickListener(this);
		btnSure.setOnClickListener(this);
	}

	private void addTeammate() {
		showLoading();
		List<BasicNameValuePair> params = new ArrayList<>();
		User user = WangYuApplication.getUser(context);
		// With no stored user, the request is still sent, just without userId and token.
		if (user != null) {
			params.add(new BasicNameValuePair("userId",
					user.getId()));
			params.add(new BasicNameValuePair("token",
					user.getToken()));
		}
		params.add(new BasicNameValuePair("activityId", matchId + ""));
		params.add(new BasicNameValuePair("teamId", teamId + ""));
		// The number is read again and trimmed here, giving the same value that onClick checked
		// with isMobile.
		params.add(new BasicNameValuePair("telephone", edtMobile.getText().toString().trim() + ""));
		params.add(new BasicNameValuePair("round", round + ""));
		httpConnector.callByPost(
				"activity/addTeammate?", params);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		hideLoading();
		if (method.equals("activity/addTeammate?")) {
			finish();
		}
	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		if (method.equals("activity/addTeammate?")) {
			showToast(errorInfo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSure:
			// Only a number that passes isMobile sends the request; any other input sends nothing
			// and shows the format hint.
			if (ABTextUtil.isMobile(edtMobile.getText().toString().trim()))
				addTeammate();
			else
				showToast("手机号格式不对");
			break;

		case R.id.ivBack:
			onBackPressed();
			break;

		default:
			break;
		}
	}
}
