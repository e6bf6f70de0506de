package com.elrira.master.client.activity;

import android.view.View;

import com.elrira.master.client.R;

/**
 * 个人资料: the main screen's drawer opens it from the user's name, head and "个人资料" when logged in.
 * Nothing in the tree says more of it, so it is the plain screen: its title and the back button.
 */
public class EditDataActivity extends BaseActivity {

	@Override
	protected void init() {
		setContentView(R.layout.include_title_bar);
		setLeftBtnImage(R.drawable.btn_back);
		setLeftIncludeTitle("个人资料");
		getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
