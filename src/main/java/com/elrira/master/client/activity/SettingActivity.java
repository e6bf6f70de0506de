/*
 * Sets the shared title bar layout, its back icon and its title, and finishes the screen when the
 * back button is pressed.
 */
package com.elrira.master.client.activity;

import android.view.View;

import com.elrira.master.client.R;

/**
 * 设置: the main screen's drawer opens it from its settings button.
 * It is the plain screen: its title and the back button.
 */
public class SettingActivity extends BaseActivity {

	@Override
	protected void init() {
		setContentView(R.layout.include_title_bar);
		setLeftBtnImage(R.drawable.btn_back);
		setLeftIncludeTitle("设置");
		getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the screen directly rather than going through onBackPressed.
				finish();
			}
		});
	}
}
