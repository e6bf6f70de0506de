/*
 * Tests the city choice from the main screen. One test picks an opened city and checks that it is
 * kept, that the main screen is reached through onNewIntent, and that the first tab then lists
 * that city's bars. The other sets the located city to an opened one and checks that the list
 * marks it opened. loaded, openCities and barNames wait for and read the screens both tests share,
 * and every wait goes through TestBackend.waitUntil.
 */
package com.elrira.master.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.StartApp;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.entity.City;
import com.elrira.master.client.fragment.FragmentInternetBar;
import com.elrira.master.client.util.GetLocationUtil;
import com.elrira.master.client.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Issue 3: the city choice. From the main screen's city, CityListActivity shows the located
 * city (the location stand-in's default, 杭州市, which the backend stand-in has not opened) and
 * the opened cities; choosing one keeps it and returns to the main screen, whose first tab then
 * lists that city's bars. Issue 17: a located city that is opened reads 已开通.
 */
@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // The flag is static and survives between tests, so it is set back here so that each main
        // screen built below loads its bars as on a first load.
        FragmentInternetBar.IsFirstLoadData = true;
    }

    private static String text(Activity screen, int id) {
        // Reads through the decor view, so it finds views anywhere in the screen's window.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> barNames(WYMainActivity main) {
        ViewGroup bars = (ViewGroup) main.findViewById(R.id.master_recommend);
        List<String> names = new ArrayList<String>();
        // Stops one short of the end to skip the list's trailing button, which has no bar name.
        for (int i = 0; i < bars.getChildCount() - 1; i++) {
            names.add(text(bars.getChildAt(i), R.id.tv_bar_name));
        }
        return names;
    }

    /** The main screen with its first tab's bars loaded. */
    private static WYMainActivity loaded(ActivityController<WYMainActivity> controller) {
        final WYMainActivity main = controller.get();
        main.findViewById(R.id.btnIKown).performClick();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                ViewGroup bars = (ViewGroup) main.findViewById(R.id.master_recommend);
                // More than one child means at least one bar row besides the trailing button.
                return bars != null && bars.getChildCount() > 1;
            }
        });
        return main;
    }

    /** From the main screen's city: the city list, once its grid shows the opened cities. */
    private static CityListActivity openCities(WYMainActivity main) {
        // Tapping the city text starts the city list, and StartApp.next builds it from that
        // Intent.
        main.findViewById(R.id.iv_left_text).performClick();
        CityListActivity cities = (CityListActivity) StartApp.next(main);
        final GridView grid = (GridView) cities.findViewById(R.id.city_gride);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Three cells means the reply with the opened cities has been shown.
                return grid.getChildCount() == 3;
            }
        });
        return cities;
    }

    @Test
    public void choosingACityKeepsItAndShowsItsBars() throws Exception {
        ActivityController<WYMainActivity> controller = Robolectric.buildActivity(WYMainActivity.class).setup();
        final WYMainActivity main = loaded(controller);

        final CityListActivity cities = openCities(main);
        GridView grid = (GridView) cities.findViewById(R.id.city_gride);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // the check's reply overwrites the layout's 已开通
                return !text(cities, R.id.isOpenOrClose).equals("已开通");
            }
        });
        assertEquals("杭州市", text(cities, R.id.city_name));
        assertEquals("未开通", text(cities, R.id.isOpenOrClose));
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("北京市", "上海市", "广州市"), names);

        // Position 1 of the grid is 上海市, the second of the three cells read above.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        City chosen = PreferencesUtil.getSelectCity(cities);
        assertEquals("上海市", chosen.getName());
        assertEquals("310100", chosen.getAreaCode());
        assertTrue(cities.isFinishing());

        // back to the main screen that is there: it is singleTop, so the Intent comes to onNewIntent
        Intent back = shadowOf(cities).getNextStartedActivity();
        assertEquals(WYMainActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP together with the manifest's singleTop keeps the existing main screen rather
        // than stacking a new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(1, back.getIntExtra("searchType", 0));
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(main, WYMainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        // newIntent gives the Intent to the same main instance, so the waits below read that
        // screen's views.
        controller.newIntent(back);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Waits for exactly the chosen city's two bars, so leftover rows from the first
                // city do not count.
                return barNames(main).equals(Arrays.asList("海风网咖", "东方电竞"));
            }
        });
        assertEquals("上海市", text(main, R.id.iv_left_text));
    }

    /** Located in an opened city, which the main screen has checked: the list marks it opened. */
    @Test
    public void anOpenedLocatedCityReadsOpened() {
        // The location reads this property; it is cleared in finally so later tests get the
        // default city again.
        System.setProperty("baidu.location.city", "北京市");
        try {
            WYMainActivity main = loaded(Robolectric.buildActivity(WYMainActivity.class).setup());
            TestBackend.waitUntil(new TestBackend.Condition() {
                @Override
                public boolean holds() {
                    // A six-character area code means the main screen's check of the located city
                    // has come back, so the list can show it as opened.
                    return GetLocationUtil.getCity().getAreaCode().length() == 6;
                }
            });
            CityListActivity cities = openCities(main);
            assertEquals("北京市", text(cities, R.id.city_name));
            assertEquals("已开通", text(cities, R.id.isOpenOrClose));
        } finally {
            System.clearProperty("baidu.location.city");
        }
    }
}
