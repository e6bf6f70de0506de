/*
 * Shows a single pair of coordinates: those passed by the caller when isShowSelectMarker is 1,
 * otherwise Constant.Latitude and Constant.Longitude.
 */
package com.elrira.master.client.ui;

import android.content.Intent;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.constant.Constant;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

/**
 * The map: the place chosen in SiteSearchActivity ("isShowSelectMarker" 1 with "lat" and "log"),
 * else the current location. The Baidu map view is a renderer: a plain text view
 * (layout_map_place) stands in for it and shows the coordinates.
 */
public class SearchMapActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.layout_map_place);
        getBackButton();
        Intent intent = getIntent();
        double latitude = Constant.Latitude;
        double longitude = Constant.Longitude;
        // Any other flag value, or no flag, keeps the current location. Each extra falls back on
        // its own. For example, if lat is given and log is missing, the screen shows the given
        // latitude with Constant.Longitude.
        if (intent.getIntExtra("isShowSelectMarker", 0) == 1) {
            latitude = intent.getDoubleExtra("lat", latitude);
            longitude = intent.getDoubleExtra("log", longitude);
        }
        TextView tvMapPlace = (TextView) findViewById(R.id.tvMapPlace);
        tvMapPlace.setText(latitude + ", " + longitude);
    }
}
