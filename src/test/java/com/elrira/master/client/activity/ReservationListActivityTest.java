/*
 * Tests ReservationListActivity's bar list: its area and sort filters, paging through the pull-up
 * footer, the pull-down refresh, returning from another screen, and the search by name. setUp
 * saves a chosen city and sets Constant's latitude and longitude, so the nearest-first order is
 * known. The helpers read row names by building each row through the adapter, pick filter entries
 * from the latest PopupWindow, and fake drags by sending MotionEvents after a fixed measure and
 * layout. Two tests add twenty copies of a stored bar moved to latitude 40.5, far from the
 * location, so they fall past the first page of twenty.
 */
package com.elrira.master.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.constant.Constant;
import com.elrira.master.client.entity.City;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.util.PreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Issue 5: the bar list with its area and sort filters, and the search by name. Issue 18: the
 * load-more footer closes once the next page has come, and the all-bars list follows the sort.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationListActivityTest {

    /**
     * Replaced in every setUp; the paging tests add bars to its store.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // the chosen city (Beijing) and the location fix, as the city list and GetLocationUtil
        // leave them
        City city = new City();
        city.setName("北京市");
        city.setAreaCode("110100");
        // Saved before any screen is built, since the tests build the screen right after setUp.
        PreferencesUtil.saveCity(city, RuntimeEnvironment.getApplication());
        // Constant.Latitude and Constant.Longitude are static fields, so they stay set for the
        // rest of the process.
        Constant.Latitude = 39.905;
        Constant.Longitude = 116.405;
    }

    /** The bar names the list shows, top down. */
    private static List<String> rows(ListView list) {
        // Builds each row view from the adapter to read its name, so the list needs no layout and
        // every row counts, even those that would not be visible.
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_bar_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Reads the price text's colour from a freshly built view of that row.
     */
    private static int priceColour(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_bar_hourprice))
                .getCurrentTextColor();
    }

    private static List<String> waitForNewRows(final ListView list, final List<String> before) {
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Ends once the list is not empty and its names differ from before; passing an
                // empty list waits for the first load, and a reply with the same rows does not end
                // the wait.
                return list.getAdapter().getCount() > 0 && !rows(list).equals(before);
            }
        });
        return rows(list);
    }

    /** Opens the filter bar's popup and taps its entry. */
    private static void choose(ReservationListActivity screen, int filter, final int entry) {
        // The popup's entries can load on another thread, so the wait needs at least entry + 1 of
        // them before the click.
        screen.findViewById(filter).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView entries = (ListView) popup.getContentView().findViewById(R.id.lvPopup);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return entries.getAdapter().getCount() > entry;
            }
        });
        // Clicks by position with a null view; the id passed is the same as the position.
        entries.performItemClick(null, entry, entry);
    }

    @Test
    public void listFiltersByAreaAndSorts() {
        // the one-key reservation entry: the bars taking reservations, nearest first
        ReservationListActivity screen = Robolectric.buildActivity(ReservationListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.reserations_List);
        List<String> rows = waitForNewRows(list, new ArrayList<String>());
        assertEquals(Arrays.asList("星河网咖", "极速网吧", "蓝鲸网咖", "夜行者网吧"), rows);
        // a bar with a rebate shows its price in red, the others in black
        assertEquals(screen.getResources().getColor(R.color.red_money), priceColour(list, 2));
        assertEquals(screen.getResources().getColor(R.color.black), priceColour(list, 0));

        // Entry 3 of the sort popup is the heat sort, and its label takes over tvAll.
        choose(screen, R.id.llAllPrice, 3);
        rows = waitForNewRows(list, rows);
        assertEquals("按热度", ((TextView) screen.findViewById(R.id.tvAll)).getText().toString());
        assertEquals(Arrays.asList("极速网吧", "蓝鲸网咖", "星河网咖", "夜行者网吧"), rows);

        // the areas: the whole city first, then its districts
        choose(screen, R.id.llAllArea, 1);
        // Entry 1, the first after the whole city, is 城东区; only its two bars remain, in the same
        // order as in the heat sort.
        rows = waitForNewRows(list, rows);
        assertEquals("城东区", ((TextView) screen.findViewById(R.id.tvArea)).getText().toString());
        assertEquals(Arrays.asList("极速网吧", "星河网咖"), rows);
    }

    /** A drag of dy on the list's pull layout, laid out tall enough to show every row. */
    private static void pull(View refresh, int dy) {
        // 20000 pixels is tall enough for every row to fit.
        pull(refresh, dy, 20000);
    }

    private static void layOut(View refresh, int height) {
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // The width is always 1000, and only the height changes between calls.
        refresh.layout(0, 0, 1000, height);
    }

    /** A drag of dy on the list's pull layout, laid out height high. */
    private static void pull(View refresh, int dy, int height) {
        layOut(refresh, height);
        // Every drag starts at y 10000 whatever the height; a negative dy drags up toward the
        // footer and a positive one drags down for a refresh.
        int y = 10000;
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, y, 0));
        // A move halfway, then one to the end, then the release at the end point.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, y + dy / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 500, y + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 500, y + dy, 0));
    }

    @Test
    public void secondPageClosesTheFooterAndAPullRefreshes() {
        // twenty more bars taking reservations, far from the location fix: 24 in all, 2 pages
        for (int i = 0; i < 20; i++) {
            // deepCopy leaves bar 5 in the store unchanged; the copies get ids 100 to 119.
            JsonObject bar = server.store().find("netbars", "id", "5").deepCopy();
            bar.addProperty("id", 100 + i);
            bar.addProperty("latitude", 40.5);
            server.store().array("netbars").add(bar);
        }
        ReservationListActivity screen = Robolectric.buildActivity(ReservationListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.reserations_List);
        // The first page is 20 rows, which leaves 4 of the 24 for page two.
        TestBackend.waitForCount(list, 20);

        ViewGroup refresh = (ViewGroup) screen.findViewById(R.id.reserationsParent_View);
        // Child 2 of the pull layout is read as the footer's text.
        TextView footer = (TextView) refresh.getChildAt(2);
        // An upward drag of 1000 pixels on the tall layout, where the last row already shows, asks
        // for page two.
        pull(refresh, -1000);
        TestBackend.waitForCount(list, 24);
        assertEquals("加载成功", footer.getText().toString());
        // Idling the main looper for 800 ms runs the delayed reset of the footer back to its
        // pull-up text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals("上拉加载更多", footer.getText().toString());

        // pulled down, page 1 again replaces the list
        pull(refresh, 1000);
        // Back to 20 from 24: the refreshed page one replaced the rows instead of being added to
        // them.
        TestBackend.waitForCount(list, 20);
    }

    @Test
    public void aDistrictsPagesSurviveAFailureAndAReturn() throws IOException {
        // twenty more bars taking reservations in 城东区, far from the location fix: 22 there
        for (int i = 0; i < 20; i++) {
            // These are copies of bar 1, which is in 城东区, so the district holds 22 bars: 20 on
            // page one and 2 on page two.
            JsonObject bar = server.store().find("netbars", "id", "1").deepCopy();
            bar.addProperty("id", 100 + i);
            bar.addProperty("latitude", 40.5);
            server.store().array("netbars").add(bar);
        }
        ActivityController<ReservationListActivity> controller = Robolectric.buildActivity(ReservationListActivity.class).setup();
        ReservationListActivity screen = controller.get();
        final ListView list = (ListView) screen.findViewById(R.id.reserations_List);
        List<String> rows = waitForNewRows(list, new ArrayList<String>());
        choose(screen, R.id.llAllArea, 1);
        // With the district chosen, the list holds its first page of 20.
        waitForNewRows(list, rows);

        // the next page fails: the footer says so, and the next pull asks for that page again
        final ViewGroup refresh = (ViewGroup) screen.findViewById(R.id.reserationsParent_View);
        final TextView footer = (TextView) refresh.getChildAt(2);
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        pull(refresh, -1000);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return footer.getText().toString().equals("加载失败");
            }
        });
        HttpConnector.setSERVICE_HTTP_AREA(server.getBaseUrl());
        // The network is back before the footer's 800 ms reset has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // scrolled down to the last row, then pulled up
        layOut(refresh, 2000);
        list.setSelection(19);
        pull(refresh, -1000, 2000);
        // 22 is the 20 rows already shown plus the 2 left in the district, so the page that failed
        // was asked for again and not skipped.
        TestBackend.waitForCount(list, 22);
        // the appended page keeps the place in the list
        layOut(refresh, 2000);
        // The second layout applies the appended rows; a first visible position above 0 shows the
        // list did not jump back to the top.
        assertTrue(list.getFirstVisiblePosition() > 0);

        // back from a bar: the district's first page again, in place of the rows
        controller.pause().stop().restart().resume();
        TestBackend.waitForCount(list, 20);
        // 蓝鲸网咖 is outside 城东区, so its absence shows the district filter survived the return.
        assertFalse(rows(list).contains("蓝鲸网咖"));
        assertEquals("城东区", ((TextView) screen.findViewById(R.id.tvArea)).getText().toString());
    }

    @Test
    public void allBarsFollowTheChosenSort() {
        ReservationListActivity screen = Robolectric.buildActivity(ReservationListActivity.class,
                new Intent().putExtra("searchType", 2)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.reserations_List);
        List<String> rows = waitForNewRows(list, new ArrayList<String>());
        // The all-bars list also opens nearest first, with 星河网咖 at the top.
        assertEquals("星河网咖", rows.get(0));

        choose(screen, R.id.llAllPrice, 3);
        rows = waitForNewRows(list, rows);
        assertEquals("按热度", ((TextView) screen.findViewById(R.id.tvAll)).getText().toString());
        // The heat sort puts 极速网吧 first here as well.
        assertEquals("极速网吧", rows.get(0));
    }

    @Test
    public void searchByNameListsTheMatchingBarsAndOpensOne() {
        // "查看全部" on the home tab opens the list of all bars; its search icon opens the dialog
        ReservationListActivity screen = Robolectric.buildActivity(ReservationListActivity.class,
                new Intent().putExtra("searchType", 2)).setup().get();
        screen.findViewById(R.id.iv_title_right).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtSearch)).setText("网咖");
        // The search matches names containing 网咖, which gives four bars.
        dialog.findViewById(R.id.btnSearch).performClick();

        // The results fill search_name_List, a separate list from reserations_List.
        ListView results = (ListView) screen.findViewById(R.id.search_name_List);
        assertEquals(Arrays.asList("星河网咖", "蓝鲸网咖", "海风网咖", "羊城网咖"),
                waitForNewRows(results, new ArrayList<String>()));
        assertEquals("搜索结果", ((TextView) screen.findViewById(R.id.tvLeftTitle)).getText().toString());

        // Row 1 is 蓝鲸网咖, whose bar id, 4, is passed as a string extra.
        results.performItemClick(null, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(InternetBarActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("netbarId"));
    }
}
