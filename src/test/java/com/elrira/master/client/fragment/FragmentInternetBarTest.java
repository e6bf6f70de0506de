/*
 * Robolectric tests that check the home tab of WYMainActivity against the test backend. setUp
 * starts the backend, sets the location fix as system properties, and resets the static
 * FragmentInternetBar.IsFirstLoadData so that each test's new activity loads the tab again. Each
 * test then builds the activity, dismisses the first-start guide and polls with
 * TestBackend.waitUntil until the tab's views show the answer. tearDown clears the three
 * properties because system properties are process-wide and would otherwise carry over into later
 * test classes.
 */
package com.elrira.master.client.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.activity.WYMainActivity;
import com.elrira.master.client.http.HttpConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Issue 5: the home tab lists the seeded bars nearest to the location fix, with their distances.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentInternetBarTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // a new process: the home tab loads when it is first shown
        FragmentInternetBar.IsFirstLoadData = true;
        // the Baidu location stand-in's fix: Beijing, a few hundred metres from bar 1
        System.setProperty("baidu.location.latitude", "39.905");
        System.setProperty("baidu.location.longitude", "116.405");
        System.setProperty("baidu.location.city", "北京市");
    }

    @After
    public void tearDown() {
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
        System.clearProperty("baidu.location.city");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabListsTheNearestBarsByDistance() {
        final WYMainActivity main = Robolectric.buildActivity(WYMainActivity.class).setup().get();
        // a first start: the guide covers the screen until "我知道了"
        main.findViewById(R.id.btnIKown).performClick();
        // The wait uses the row count because the list fills asynchronously after the guide is
        // dismissed.
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                LinearLayout bars = (LinearLayout) main.findViewById(R.id.master_recommend);
                // the rows, then the "查看全部" button
                return bars != null && bars.getChildCount() > 1;
            }
        });

        LinearLayout bars = (LinearLayout) main.findViewById(R.id.master_recommend);
        List<String> names = new ArrayList<String>();
        List<String> distances = new ArrayList<String>();
        // The loop stops one short of the child count so that the trailing "查看全部" button is never
        // read as a bar row.
        for (int i = 0; i < bars.getChildCount() - 1; i++) {
            names.add(text(bars.getChildAt(i), R.id.tv_bar_name));
            distances.add(text(bars.getChildAt(i), R.id.tv_bar_distance));
        }
        assertEquals(Arrays.asList("星河网咖", "极速网吧", "竞技空间", "蓝鲸网咖", "夜行者网吧"), names);
        // The expected distances rise with the names' order, and they show the two formats: under
        // a kilometre in metres ("279.3m"), and above it in kilometres, each with one decimal.
        assertEquals(Arrays.asList("279.3m", "1.7km", "2.1km", "4.7km", "6.1km"), distances);
    }

    @Test
    public void withoutANetworkTheHomeTabGoesOnWithTheFixsCity() throws IOException {
        // Pointing the area address at an unreachable endpoint before the activity exists makes
        // its city check fail. The test then passes only if the title still falls back to the city
        // from the location properties.
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        final WYMainActivity main = Robolectric.buildActivity(WYMainActivity.class).setup().get();
        main.findViewById(R.id.btnIKown).performClick();
        // the city check fails: the title shows the fix's city and the bars are asked for
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return "北京市".equals(((TextView) main.findViewById(R.id.iv_left_text)).getText().toString());
            }
        });
    }
}
