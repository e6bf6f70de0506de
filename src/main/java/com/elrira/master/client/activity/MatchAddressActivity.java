/*
 * Shows the shared title bar, titled with the match title from the intent, and a back button that
 * returns through onBackPressed.
 */
package com.elrira.master.client.activity;

import android.view.View;

import com.elrira.master.client.R;

/**
 * 比赛地点: WarsDetailsActivity opens it from its place row and, while the match is open, from
 * its apply button, with the match's "matchId" (int) and "matchTitle", which it shows.
 */
public class MatchAddressActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.include_title_bar);
        setLeftIncludeTitle(getIntent().getStringExtra("matchTitle"));
        setLeftBtnImage(R.drawable.btn_back);
        // The activity listens only to this button, so any click it gets means back.
        getLeftBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
