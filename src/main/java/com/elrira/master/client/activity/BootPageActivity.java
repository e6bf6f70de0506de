/*
 * Shows the boot layout and waits for its enter button. Pressing it stores the current version
 * code as the start info, opens WYMainActivity and closes this screen.
 */
package com.elrira.master.client.activity;

import android.content.Intent;
import android.view.View;

import com.elrira.master.client.R;
import com.elrira.master.client.util.PreferencesUtil;

/**
 * 引导页: StartAcitivity opens it on a first start and after an update. Going on records the
 * start for this version (what StartAcitivity checks), so the next start opens the main screen.
 */
public class BootPageActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void init() {
		setContentView(R.layout.activity_boot_page);
		findViewById(R.id.btnEnter).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		PreferencesUtil.setStartInfo(this, PreferencesUtil.getVersionCode(this));
		startActivity(new Intent(this, WYMainActivity.class));
		// Finishing here keeps the back key on the main screen from returning to the boot page.
		finish();
	}
}
