/*
 * Exercises the venue flow for audition "1" against the test backend, logged in as user "1", with
 * a location fix taken first so the screens know where the user is. One test walks the province,
 * city and venue lists of ChooseMatchAddressActivity down to a result intent. Two drive
 * SiteSearchActivity's keyword search, its paged results and its row reuse. Two render
 * AgainstPlanActivity's bracket in landscape, reading team names from its view tree and the rounds
 * under way from their title colour. A RecyclerView binds rows only after measure and layout, so
 * the row helper lays the list out before reading from it.
 */
package com.elrira.master.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.against.MatchDetailAddressBean;
import com.elrira.master.client.util.GetLocationUtil;
import com.elrira.master.client.view.againstView.HVScrollView;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Issue 11: the venue chosen in three steps, the place search, and a venue's bracket. Issue 19:
 * the venue picker's header shows where the location fix puts the user. Issue 23: in landscape
 * the round titles show with the bracket.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchVenueTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.logIn("1");
        // the location fix, as the main screen gets it: the stand-in's default, in Hangzhou
        GetLocationUtil location = new GetLocationUtil(Robolectric.buildActivity(Activity.class).setup().get());
        location.setHandler(new Handler(Looper.getMainLooper()));
        location.startLocationClient();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row at position, laid out as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out; a
        // 1000×2000 layout gives every row used here a place.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void venueChosenInThreeSteps() {
        Intent intent = new Intent().putExtra("audition_id_key", "1");
        // The Intent has no component until setClass gives it one, using the application context.
        ChooseMatchAddressActivity screen = Robolectric.buildActivity(ChooseMatchAddressActivity.class,
                intent.setClass(WangYuApplication.appContext, ChooseMatchAddressActivity.class)).setup().get();
        // the header: where the user is
        assertEquals("杭州市", ((TextView) screen.findViewById(R.id.txt_match_city)).getText().toString());
        assertEquals("浙江省杭州市西湖区", ((TextView) screen.findViewById(R.id.txt_match_detail_address)).getText().toString());
        RecyclerView provinces = (RecyclerView) screen.findViewById(R.id.recyler_city);
        // waitForCount waits until the list reports 2 provinces; the rows are only read after
        // that.
        TestBackend.waitForCount(provinces, 2);
        assertEquals("上海市", text(row(provinces, 1), R.id.txt_match_city));

        // 浙江省, then 杭州市 (宁波市 has no venue of this audition)
        row(provinces, 0).findViewById(R.id.txt_match_city).performClick();
        RecyclerView cities = (RecyclerView) screen.findViewById(R.id.recycler_area);
        TestBackend.waitForCount(cities, 1);
        assertEquals("杭州市", text(row(cities, 0), R.id.txt_area_city));
        row(cities, 0).findViewById(R.id.txt_area_city).performClick();

        RecyclerView venues = (RecyclerView) screen.findViewById(R.id.recycler_detail_address);
        TestBackend.waitForCount(venues, 2);
        View second = row(venues, 1);
        assertEquals("滨江体育馆赛点", text(second, R.id.txt_match_address));
        assertEquals("07月13日 10:00", text(second, R.id.txt_date));
        // The distance is measured from the location fix taken in setUp; here it shows in km with
        // one decimal, while the search test shows a shorter distance in metres.
        assertEquals("8.6km", text(second, R.id.txt_distance_from_this));
        second.performClick();

        assertTrue(screen.isFinishing());
        // The chosen venue comes back as a Serializable bean under "detail_address_bean_key",
        // together with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        MatchDetailAddressBean.ObjectBean.ListBean venue = (MatchDetailAddressBean.ObjectBean.ListBean)
                shadowOf(screen).getResultIntent().getSerializableExtra("detail_address_bean_key");
        assertEquals("2", venue.getId());
        assertEquals("杭州市滨江区江汉路8号", venue.getAddress());
    }

    @Test
    public void placeSearchWithPages() {
        SiteSearchActivity screen = Robolectric.buildActivity(SiteSearchActivity.class).setup().get();
        // SiteSearchActivity starts SearchMapActivity as soon as it is created. Taking that Intent
        // here means the row click below is the next one recorded.
        assertEquals(SearchMapActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        EditText keyword = (EditText) screen.findViewById(R.id.siteSearchEtSearch);
        // the keyword typed in the focused box
        shadowOf(screen).setCurrentFocus(keyword);
        keyword.setText("网吧");
        screen.findViewById(R.id.siteSearchTvSearch).performClick();
        final PullToRefreshListView refresh = (PullToRefreshListView) screen.findViewById(R.id.siteSearchPullToRefresh);
        final ListView list = refresh.getRefreshableView();
        // The first page of results holds 10 places.
        TestBackend.waitForCount(list, 10);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("星辰网吧", text(first, R.id.siteSearchTvNameItem));
        assertEquals("杭州市西湖区文三路101号", text(first, R.id.siteSearchTvAddressItem));
        assertEquals("800.9m", text(first, R.id.siteSearchTvDistanceItem));

        // pulled up at the end of the list: the second page, the city's last two
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1000, 4000);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 2000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, 1000, 0));
        TestBackend.waitForCount(list, 12);
        // getView is called with no view to reuse, so position 11 is bound afresh whether or not
        // it is on screen.
        View last = list.getAdapter().getView(11, null, list);
        assertEquals("一号网吧", text(last, R.id.siteSearchTvNameItem));

        last.performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, map.getIntExtra("isShowSelectMarker", 0));
        assertEquals(30.2804, map.getDoubleExtra("lat", 0), 1e-9);
        // The tolerance is 1e-9, so the coordinates are expected to be passed through exactly as
        // doubles under "lat" and "log".
        assertEquals(120.158, map.getDoubleExtra("log", 0), 1e-9);
    }

    @Test
    public void aRecycledPlaceRowKeepsNoEarlierAddress() throws IOException {
        // two places in the city, the second with no address
        File places = File.createTempFile("places", ".tsv");
        // The places file has one tab-separated line per place: city, name, address, latitude and
        // longitude; the second place's address field is left empty.
        Files.write(places.toPath(), ("杭州市\t星辰网吧\t杭州市西湖区文三路101号\t30.279\t120.149\n"
                + "杭州市\t无名网吧\t\t30.28\t120.15\n").getBytes("UTF-8"));
        // The system property "baidu.poi.places" points the place search at this file; it is
        // cleared in the finally block so other tests go back to the default places.
        System.setProperty("baidu.poi.places", places.getPath());
        try {
            SiteSearchActivity screen = Robolectric.buildActivity(SiteSearchActivity.class).setup().get();
            EditText keyword = (EditText) screen.findViewById(R.id.siteSearchEtSearch);
            shadowOf(screen).setCurrentFocus(keyword);
            keyword.setText("网吧");
            screen.findViewById(R.id.siteSearchTvSearch).performClick();
            ListView list = ((PullToRefreshListView) screen.findViewById(R.id.siteSearchPullToRefresh)).getRefreshableView();
            TestBackend.waitForCount(list, 2);
            // the first row's view, reused for the second place
            View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
            assertEquals("无名网吧", text(row, R.id.siteSearchTvNameItem));
            assertEquals("", text(row, R.id.siteSearchTvAddressItem));
        } finally {
            System.clearProperty("baidu.poi.places");
            places.delete();
        }
    }

    /** The team names of the bracket, column by column. */
    private static List<String> teams(View view) {
        List<String> names = new ArrayList<String>();
        // The search is depth-first over the view tree, so names come out in layout order. Empty
        // team names, in slots not yet filled, are left out.
        if (view.getId() == R.id.txt_against_team_name_a || view.getId() == R.id.txt_against_team_name_b) {
            String name = ((TextView) view).getText().toString();
            if (name.length() > 0) {
                names.add(name);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.addAll(teams(((ViewGroup) view).getChildAt(i)));
            }
        }
        return names;
    }

    /** The round titles, the ones under way marked "*". */
    private static List<String> rounds(RecyclerView titles) {
        List<String> rounds = new ArrayList<String>();
        for (int i = 0; i < titles.getAdapter().getItemCount(); i++) {
            TextView title = (TextView) row(titles, i).findViewById(R.id.txt_item_round_number);
            // A round counts as under way when its title is drawn in color_f0cfbb, and the helper
            // marks it with "*".
            boolean active = title.getCurrentTextColor() == titles.getResources().getColor(R.color.color_f0cfbb);
            rounds.add(title.getText() + (active ? "*" : ""));
        }
        return rounds;
    }

    @Test
    @Config(qualifiers = "land")
    public void bracketForVenueWithCurrentRound() {
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper activity only launches AgainstPlanActivity.start; the Intent it builds is
        // taken from the shadow and used to create the screen under test.
        AgainstPlanActivity.start(web, "1", "杭州市西湖区黄龙路1号", "1");
        AgainstPlanActivity screen = Robolectric.buildActivity(AgainstPlanActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        HVScrollView bracket = (HVScrollView) screen.findViewById(R.id.hvscrollview);
        RecyclerView titles = (RecyclerView) screen.findViewById(R.id.recycler_view_title);
        TestBackend.waitForCount(titles, 3);
        // the titles show with the bracket
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, titles.getChildCount());
        // the titles follow the bracket as it is dragged
        bracket.scrollBy(100, 0);
        assertEquals(Arrays.asList("第一轮*", "第二轮*", "第三轮"), rounds(titles));
        // Venue 1 gives 12 names: eight from round one and four from round two. The third round
        // has no names yet, so it adds none.
        assertEquals(Arrays.asList("星火战队", "雷霆战队", "疾风战队", "烈焰战队", "寒冰战队", "苍穹战队", "远征战队",
                "破晓战队", "星火战队", "烈焰战队", "寒冰战队", "破晓战队"), teams(bracket));

        // another venue, through the venue picker
        screen.findViewById(R.id.txt_right_click).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals("1", picker.getStringExtra("audition_id_key"));
        MatchDetailAddressBean.ObjectBean.ListBean venue = new Gson().fromJson(
                "{\"id\":\"2\",\"address\":\"杭州市滨江区江汉路8号\"}", MatchDetailAddressBean.ObjectBean.ListBean.class);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("detail_address_bean_key", venue));
        // Venue 2 has two rounds and four teams, and its address replaces the first venue's in the
        // header.
        TestBackend.waitForCount(titles, 2);
        assertEquals(Arrays.asList("第一轮*", "第二轮"), rounds(titles));
        assertEquals(Arrays.asList("夜猫战队", "江畔战队", "潮汐战队", "钱塘战队"), teams(bracket));
        assertEquals("杭州市滨江区江汉路8号",
                ((TextView) screen.findViewById(R.id.txt_against_address)).getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void bracketKeepsAMatchFedByOneFirstRoundMatch() {
        // venue 1's first round without 疾风/烈焰: 101 alone goes on to 201, then 103 and 104 to 202
        server.store().find("matchBrackets", "matchPlaceId", "1").getAsJsonArray("rounds").get(0).getAsJsonArray().remove(1);
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        AgainstPlanActivity.start(web, "1", "杭州市西湖区黄龙路1号", "1");
        AgainstPlanActivity screen = Robolectric.buildActivity(AgainstPlanActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        TestBackend.waitForCount((RecyclerView) screen.findViewById(R.id.recycler_view_title), 3);
        assertEquals(Arrays.asList("星火战队", "雷霆战队", "寒冰战队", "苍穹战队", "远征战队", "破晓战队",
                "星火战队", "烈焰战队", "寒冰战队", "破晓战队"), teams(screen.findViewById(R.id.hvscrollview)));
    }
}
