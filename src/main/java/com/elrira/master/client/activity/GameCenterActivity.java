package com.elrira.master.client.activity;

import android.view.View;

import com.elrira.master.client.R;

/**
 * 游戏中心: the main screen's drawer would open it from a row 6, which its list does not have. Nothing
 * in the tree says more of it, so it is the plain screen: its title and the back button.
 */
public class GameCenterActivity extends BaseActivity {

	@Override
	protected void init() {
		setContentView(R.layout.include_title_bar);
		setLeftBtnImage(R.drawable.btn_back);
		setLeftIncludeTitle("游戏中心");
		getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
