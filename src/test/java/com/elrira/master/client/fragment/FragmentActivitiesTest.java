/*
 * Opens the activities tab of the main screen and the match news screen against the local backend,
 * then checks rows, clicks and paging. eventsTab dismisses the main screen's guide, switches to
 * the tab, waits for its list view to be made and then for a given row count, headers included.
 * The paging tests shrink the page size to two, fail a load-more by pointing the base URL at a
 * dead address, restore it and check the retry brings the missing page rather than skipping it.
 */
package com.elrira.master.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.activity.SubjectActivity;
import com.elrira.master.client.activity.WYMainActivity;
import com.elrira.master.client.activity.WarInfoActivity;
import com.elrira.master.client.activity.WarsDetailsActivity;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.view.PullToRefreshLayout;
import com.elrira.master.client.view.ViewFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.BackendServer;

/**
 * Issue 7: the activities tab lists the matches, opens a match and the match news; the news
 * screen lists the news under the hot activities' banner. A load-more that failed asks for its
 * page again.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentActivitiesTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the activities tab from the main screen and waits for its rows, headers included. */
    private static ListView eventsTab(final WYMainActivity main, int rows) {
        // past the first start's guide
        main.findViewById(R.id.btnIKown).performClick();
        // Switching tabs does not create the page at once, so the list view is looked up only
        // after the wait below.
        main.findViewById(R.id.tv_activity).performClick();
        // the tab's page is made on the pager's next layout
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return main.findViewById(R.id.lvEvent) != null;
            }
        });
        ListView events = (ListView) main.findViewById(R.id.lvEvent);
        waitForRows(events, rows);
        return events;
    }

    private static void waitForRows(final ListView events, final int rows) {
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The adapter is null until the first answer; the count must match exactly, so
                // extra or missing rows keep the wait going.
                return events.getAdapter() != null && events.getAdapter().getCount() == rows;
            }
        });
    }

    @Test
    public void activitiesTabOpensAMatchAndTheNews() {
        final WYMainActivity main = Robolectric.buildActivity(WYMainActivity.class).setup().get();
        // two headers, then the four matches
        final ListView events = eventsTab(main, 6);
        ListAdapter rows = events.getAdapter();
        // After the two headers, position 2 is the first match and position 5 the fourth and last.
        assertEquals("城市网吧联赛·春季赛", text(rows.getView(2, null, events), R.id.tvEventTitle));
        assertEquals("冬季友谊赛", text(rows.getView(5, null, events), R.id.tvEventTitle));

        // Position 3 is the second match, so the detail is opened with matchId 2.
        events.performItemClick(rows.getView(3, null, events), 3, rows.getItemId(3));
        Intent match = shadowOf(main).getNextStartedActivity();
        assertEquals(WarsDetailsActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(2, match.getIntExtra("matchId", -1));

        // Position 0 is a header; clicking it opens the news screen instead of a match.
        events.performItemClick(rows.getView(0, null, events), 0, rows.getItemId(0));
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(WarInfoActivity.class.getName(), news.getComponent().getClassName());

        WarInfoActivity info = Robolectric.buildActivity(WarInfoActivity.class, news).setup().get();
        final ListView infos = (ListView) info.findViewById(R.id.lvWarInfo);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The news list is complete once all four items are bound.
                return infos.getAdapter().getCount() == 4;
            }
        });
        assertEquals("【赛事】春季赛第一周战报", text(infos.getAdapter().getView(0, null, infos), R.id.tvWarTitle));
        assertEquals("【专题】网吧联赛专题", text(infos.getAdapter().getView(1, null, infos), R.id.tvWarTitle));

        // the banner shows the first hot activity, and opens its page
        View banner = ((ViewFlow) info.findViewById(R.id.viewflow)).getSelectedView();
        banner.performClick();
        Intent hot = shadowOf(info).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), hot.getComponent().getClassName());
        // The banner passes the hot activity's id as a string and html5_type 0 to the subject
        // page.
        assertEquals("1", hot.getStringExtra("id"));
        assertEquals(0, hot.getIntExtra("html5_type", -1));
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws IOException {
        server.setDefaultPageSize(2);
        WYMainActivity main = Robolectric.buildActivity(WYMainActivity.class).setup().get();
        // With page size two, the first load gives the two headers and two matches, four rows in
        // all.
        ListView events = eventsTab(main, 4);
        FragmentActivities tab = null;
        // The tab is found among the attached fragments; the last FragmentActivities found is
        // used.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentActivities) {
                tab = (FragmentActivities) fragment;
            }
        }
        PullToRefreshLayout pull = (PullToRefreshLayout) tab.getView().findViewById(R.id.refresh_view);
        String backend = HttpConnector.getSERVICE_HTTP_AREA();
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        // Fails against the dead address; the toast text below is the message the tab shows for a
        // failed request.
        tab.onLoadMore(pull);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return "网络请求运行发生意外".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        HttpConnector.setSERVICE_HTTP_AREA(backend);
        tab.onLoadMore(pull);
        // Six rows mean page two's two matches were appended; had the failure moved the page on,
        // the retry would have asked for a page past the last match.
        waitForRows(events, 6);
        assertEquals("冬季友谊赛", text(events.getAdapter().getView(5, null, events), R.id.tvEventTitle));
    }

    @Test
    public void aFailedLoadMoreOfTheNewsIsAskedForAgain() throws IOException {
        server.setDefaultPageSize(2);
        // Built without extras, as the news screen needs none to list its items.
        WarInfoActivity info = Robolectric.buildActivity(WarInfoActivity.class).setup().get();
        ListView infos = (ListView) info.findViewById(R.id.lvWarInfo);
        waitForRows(infos, 2);
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        // Called directly with no layout, as the screen's own load-more.
        info.onLoadMore(null);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.shownToastCount() > 0;
            }
        });
        HttpConnector.setSERVICE_HTTP_AREA(server.getBaseUrl());
        info.onLoadMore(null);
        waitForRows(infos, 4);
        // Row 2 is the first item of page two, so it must be that page's first news title and not
        // a later one.
        assertEquals("【赛事】挑战赛报名指南", text(infos.getAdapter().getView(2, null, infos), R.id.tvWarTitle));
    }
}
