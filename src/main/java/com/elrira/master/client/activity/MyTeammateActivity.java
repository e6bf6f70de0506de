/*
 * Lists the members of a team other than the signed-in user, lets each one be removed, and opens
 * an invitation screen to add more. init reads matchId, teamId and round from intent extras.
 * onResume requests the list from "activity/myTeammate?", and httpSuccess parses the reply into
 * teammates and rebuilds the rows through initData. A removal posts to "activity/removeTeammate?",
 * and once it succeeds the list is fetched again, so the rows are rebuilt from the server reply
 * and not edited locally.
 */
package com.elrira.master.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.TeammateInfo;
import com.elrira.master.client.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 战队--我的名下--我的队友
 * */
@SuppressLint("ResourceAsColor")
public class MyTeammateActivity extends BaseActivity implements View.OnClickListener{

	private ImageView ivBackUp;
	private ImageView btnSure;
	private LinearLayout teammateView;
	private List<TeammateInfo> teammates = new ArrayList<TeammateInfo>();
	private Context context;
	private User user;
	private TeammateInfo currentTeammate;
	private LayoutInflater mInflater;
	private int teamId;
	/**
	 * When this is false on entry, the first onResume skips the fetch; it is then set true, so
	 * every later resume, such as a return from the invitation screen, requests the list.
	 */
	private boolean hasTeammate;
	private int matchId;
	private int round;
	
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.corps_my_teammate);
		context=MyTeammateActivity.this;
		mInflater = LayoutInflater.from(context);
		matchId = getIntent().getIntExtra("matchId", 0);
		teamId = getIntent().getIntExtra("teamId", 0);
		round = getIntent().getIntExtra("round", 0);
		hasTeammate = getIntent().getBooleanExtra("hasTeammate", false);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		ivBackUp = (ImageView) findViewById(R.id.ivBack);
		ivBackUp.setImageResource(R.drawable.btn_back);
		setLeftIncludeTitle("我的队友");
		teammateView = (LinearLayout) findViewById(R.id.teammateLayout);
		btnSure = (ImageView) findViewById(R.id.btnSubmit);
		ivBackUp.setOnClickListener(this);
		btnSure.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (hasTeammate){
			getTeammate();
		}
		hasTeammate = true;
	}
	
	/*获取队友*/
	private void getTeammate(){
		showLoading();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The signed-in user is kept in a field because initData compares each teammate's nickname
		// with it to leave the user's own row out.
		user = WangYuApplication.getUser(context);
		if (user != null) {
			params.add(new BasicNameValuePair("userId", user.getId()));
			params.add(new BasicNameValuePair("token", user.getToken()));
		}
		params.add(new BasicNameValuePair("teamId", teamId+""));
		httpConnector.callByPost("activity/myTeammate?", params);
	}
	
	/*删除队友*/
	private void delTeammate(TeammateInfo teammate){
		showLoading();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		User user = WangYuApplication.getUser(context);
		if (user != null) {
			params.add(new BasicNameValuePair("userId", user.getId()));
			params.add(new BasicNameValuePair("token", user.getToken()));
		}
		params.add(new BasicNameValuePair("memberId", teammate.getMember_id()+""));
		// Remembered so that the removal reply in httpSuccess can tell a removal was started
		// before it refetches.
		currentTeammate = teammate;
		httpConnector.callByPost("activity/removeTeammate?", params);
	}

	@Override
	protected void initData() {
		super.initData();
		// Rows are rebuilt only when the list has entries, and any entry whose nickname matches
		// the user's is skipped; for example, five entries that include the user produce four
		// rows.
		if (teammates.size()>0) {
			teammateView.removeAllViews();
			for (int i = 0; i < teammates.size(); i++) {
				if (!(teammates.get(i).getNickname().equals(user.getNickname()))) {
					View child = mInflater.inflate(R.layout.corps_teammate_item, null, false);
					initTeammateItem(child, teammates.get(i));
					teammateView.addView(child, teammateView.getChildCount());
				}
			}
		}
		teammateView.invalidate();
	}
	
	/**
	 * Fills one row with the nickname, the completion text and a delete icon. The icon's tag holds
	 * the teammate, and the click handler reads it back from the tag and passes it to delTeammate.
	 */
	private void initTeammateItem(View child,TeammateInfo teammate){
		((TextView)child.findViewById(R.id.teamName)).setText(teammate.getNickname());
		TextView perData = (TextView)child.findViewById(R.id.perfect_data);
		// An isCompleted value of 1 shows black text; any other value shows red text.
		if (teammate.getIsCompleted()==1) {
			perData.setText("资料已完善");
			perData.setTextColor(Color.BLACK);
		}else{
			perData.setText("资料未完善");
			perData.setTextColor(Color.RED);
		}
		((ImageView)child.findViewById(R.id.delete_invitation)).setTag(teammate);
		((ImageView)child.findViewById(R.id.delete_invitation)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delTeammate((TeammateInfo)v.getTag());
			}
		});
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		hideLoading();
		String objStr=obj.toString();
		Gson gs =new Gson();
		if (method.equals("activity/myTeammate?")) {
			// An empty body or the plain string "success" keeps the previous list; otherwise the
			// JSON array replaces teammates whole. initData runs in both cases.
			if (!TextUtils.isEmpty(objStr)&&!"success".equals(objStr)) {
				teammates = gs.fromJson(objStr, new TypeToken<List<TeammateInfo>>(){}.getType());
			}
			initData();
		}
		if (method.equals("activity/removeTeammate?")) {
			if (currentTeammate != null) {
				// A refetch needs a pending removal and a non-empty list; the field is cleared
				// first, so a repeated reply does not start another fetch.
				if (teammates.size()>0) {
					currentTeammate = null;
					getTeammate();
				}
			}
		}
	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		showToast(errorInfo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			// The limit counts every fetched entry, including any left out of the rows, so exactly
			// five entries blocks the invitation screen; otherwise the screen opens with teamId,
			// matchId and round.
			if(teammates.size()==5){
				showToast("队伍人数已满！");
				break;
			}
			Intent intent=new Intent(context, InvitationTeammateActivity.class);
			intent.putExtra("teamId", teamId);
			intent.putExtra("matchId", matchId);
			intent.putExtra("round", round);
			context.startActivity(intent);
			break;
		case R.id.ivBack:
			onBackPressed();
			break;
		}
	}
}
