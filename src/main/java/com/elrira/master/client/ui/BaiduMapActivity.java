/*
 * Shows the place name and the coordinates it is started with as two lines in a text view, and
 * uses the name as the screen title too.
 */
package com.elrira.master.client.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

/**
 * Shows the place it is given (Bundle "latitude", "longitude", "netbarTitle") on the map. The
 * Baidu map view is a renderer: a plain text view (layout_map_place) stands in for it and shows
 * the title and the coordinates.
 */
public class BaiduMapActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.layout_map_place);
        // Callers must supply the extras bundle. getDouble returns 0.0 for a missing coordinate.
        Bundle bundle = getIntent().getExtras();
        setTitleText(bundle.getString("netbarTitle"));
        getBackButton();
        TextView tvMapPlace = (TextView) findViewById(R.id.tvMapPlace);
        // For example, title T with latitude 31.2 and longitude 121.5 shows as T on the first line
        // and 31.2, 121.5 on the second.
        tvMapPlace.setText(bundle.getString("netbarTitle") + "\n" + bundle.getDouble("latitude") + ", "
                + bundle.getDouble("longitude"));
    }
}
