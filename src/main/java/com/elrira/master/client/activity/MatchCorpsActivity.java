/*
 * Shows the shared title bar with the award-list title from string resources and a back button
 * that leaves through onBackPressed.
 */
package com.elrira.master.client.activity;

import android.view.View;

import com.elrira.master.client.R;

/**
 * 获奖名单: WarsDetailsActivity opens it from its award row with the match's "matchId" (String)
 * and "isFinish" (the match's status).
 */
public class MatchCorpsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.include_title_bar);
        setLeftIncludeTitle(getString(R.string.match_award));
        setLeftBtnImage(R.drawable.btn_back);
        // This is the only view with this listener, so onClick goes back without checking the id.
        getLeftBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
