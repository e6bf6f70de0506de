/*
 * Shows an empty page titled 金币商城 with a back button. start opens it for a result under
 * REQUEST_CODE.
 */
package com.elrira.master.client.ui;

import android.app.Activity;
import android.content.Intent;

import com.elrira.master.client.R;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

/**
 * 金币商城: the coin store, opened from the discover tab and from the guesses (start, for
 * REQUEST_CODE, whose result would hold the user's coins under COIN_NUMBER_KEY). It is the
 * plain screen: its title and the back button, which returns no result.
 */
public class GoldCoinsStoreActivity extends BaseActivity {
    /**
     * Callers match this value in onActivityResult. This screen never sets a result, so they get
     * RESULT_CANCELED with no COIN_NUMBER_KEY extra.
     */
    public static final int REQUEST_CODE = 0x1201;
    public static final String COIN_NUMBER_KEY = "coin_number_key";

    /**
     * Needs an Activity, because only an activity can receive the result.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, GoldCoinsStoreActivity.class), REQUEST_CODE);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.layout_plain_page);
        setTitleText("金币商城");
        getBackButton();
    }
}
