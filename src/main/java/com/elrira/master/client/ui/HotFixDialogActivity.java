/*
 * Shows a dialog-style screen with the cancel button hidden and one restart button, which restarts
 * the app through AppManager and then closes the screen; the message shown is the title extra.
 */
package com.elrira.master.client.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.util.AppManager;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

public class HotFixDialogActivity  extends BaseActivity{
	@Bind(R.id.dialogCreatCompetionCardTvContent)
	TextView tvContent;
	@Bind(R.id.dialogCreatCompetionCardTvCancel)
	TextView tvCancel;
	@Bind(R.id.dialogCreatCompetionCardTvOk)
	TextView tvOk;
	
	private Context hostContext;
	
	private String title;
	
	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.dialog_creat_competion_card);
		ButterKnife.bind(this);
		// Kept for the click listener, where this refers to the listener rather than the activity.
		hostContext = this;
		initViews();
	}
	@Override
	protected void initViews() {
		super.initViews();
		title = getIntent().getStringExtra("title");
		tvCancel.setVisibility(View.GONE);
		tvOk.setText("立即重启");
		tvContent.setText("bug修复成功,杀掉后台进程,重启APP");
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().restartApp(hostContext);
				finish();
			}
		});
		
		// This replaces the fixed message set above, so a missing or empty title leaves the text
		// blank.
		tvContent.setText(TextUtils.isEmpty(title)?"":title);
	}
	/**
	 * Returns false without calling super, so Activity's own key handling does not run, including
	 * the back key handling that would close this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
