/*
 * Checks that the recommended-bars screen lists the bars of the area found by the location fix,
 * nearest first, and opens a bar from a row. setUp starts the backend and sets system properties
 * for the fix; tearDown clears them so later tests do not see them. The test runs the location
 * lookup first, then builds the screen.
 */
package com.elrira.master.client.ui.internetBar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.config.LocationConfig;
import com.elrira.master.client.util.GetLocationUtil;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 10: the recommended bars of the area that the location fix found, nearest first.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetBarRecommendActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // the device's fix: in 北京市, near 星河网咖
        System.setProperty("baidu.location.city", "北京市");
        System.setProperty("baidu.location.latitude", "39.900");
        System.setProperty("baidu.location.longitude", "116.400");
    }

    @After
    public void tearDown() {
        System.clearProperty("baidu.location.city");
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
    }

    private static String name(ListView rows, int position) {
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.fragmentNetBarListItemTvName)).getText().toString();
    }

    @Test
    public void recommendedBarsOfTheFixedAreaShowNearestFirst() {
        // the location fix as the home tab takes it
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The utility is driven by hand on a plain Activity, with a handler on the main looper so
        // its callbacks run on the thread Robolectric drives.
        GetLocationUtil location = new GetLocationUtil(home);
        location.setHandler(new Handler(Looper.getMainLooper()));
        location.startLocationClient();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The recommend screen is built only after LocationConfig holds the area code the
                // fix resolves to; it reads that code to choose what to list.
                return "110100".equals(LocationConfig.AreaInfo.getAreaCode());
            }
        });

        InternetBarRecommendActivity recommend = Robolectric.buildActivity(InternetBarRecommendActivity.class).setup().get();
        final ListView rows = ((PullToRefreshListView) recommend.findViewById(R.id.lvNetbar)).getRefreshableView();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Waiting for any rows, then asserting exactly three, catches a list that keeps
                // growing.
                return rows.getAdapter().getCount() > 0;
            }
        });
        // the recommended bars of 北京市's areas; 海风网咖 and 羊城网咖 are elsewhere
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("星河网咖", name(rows, 0));
        assertEquals("竞技空间", name(rows, 1));
        assertEquals("云端电竞馆", name(rows, 2));
        // The nearest bar's distance is shown with two decimals and a km suffix.
        assertEquals("0.95km", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.fragmentNetBarListItemTvDistance)).getText().toString());

        // The click goes to the row view itself, not through the list's item click, so the adapter
        // must attach the listener to the views it returns.
        rows.getAdapter().getView(2, null, rows).performClick();
        Intent bar = shadowOf(recommend).getNextStartedActivity();
        assertEquals(InternetBarActivity.class.getName(), bar.getComponent().getClassName());
        assertEquals("6", bar.getStringExtra("id"));
    }
}
