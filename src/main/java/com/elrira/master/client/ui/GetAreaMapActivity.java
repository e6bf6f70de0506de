/*
 * Shows the last location fix from LocationConfig as the city and its coordinates. The right
 * button returns the fix to the caller as text extras and then closes the screen.
 */
package com.elrira.master.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.config.LocationConfig;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

/**
 * 地图选点: the place of the last location fix (LocationConfig). The Baidu map view is a renderer:
 * a plain text view (layout_map_place) stands in for it and shows the place.
 * The right button hands it back ("latitude", "longitude", "area", all text); with no fix it
 * only closes the screen.
 */
public class GetAreaMapActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.layout_map_place);
        setTitleText("选择位置");
        getBackButton();
        TextView tvMapPlace = (TextView) findViewById(R.id.tvMapPlace);
        // With no fix the text view keeps whatever text the layout gives it.
        if (LocationConfig.hasLocation) {
            tvMapPlace.setText(LocationConfig.city + "\n" + LocationConfig.latitude + ", " + LocationConfig.longitude);
        }
        setRightText("确定");
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LocationConfig.hasLocation) {
                    Intent data = new Intent();
                    // The + "" turns each number into a string, so the caller must read it with
                    // getStringExtra. For example, 30.5 comes back as "30.5".
                    data.putExtra("latitude", LocationConfig.latitude + "");
                    data.putExtra("longitude", LocationConfig.longitude + "");
                    data.putExtra("area", LocationConfig.city);
                    // With no fix no result is set, so the caller receives RESULT_CANCELED and no
                    // data.
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
    }
}
