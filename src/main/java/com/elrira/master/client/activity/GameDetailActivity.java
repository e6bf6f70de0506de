/*
 * Shows only the shared title bar with a fixed title and a back button that leaves through
 * onBackPressed.
 */
package com.elrira.master.client.activity;

import android.view.View;

import com.elrira.master.client.R;

/**
 * A game's page: HandGameAdapter opens it from a game's row, and the home banner from a game
 * banner, with the game's "id" (int).
 */
public class GameDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.include_title_bar);
        setLeftIncludeTitle("游戏详情");
        setLeftBtnImage(R.drawable.btn_back);
        // The activity is the listener only for this button, so onClick goes back without checking
        // which view was clicked.
        getLeftBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
