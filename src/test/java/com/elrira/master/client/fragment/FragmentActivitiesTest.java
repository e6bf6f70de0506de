package com.elrira.master.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
 * screen lists the news under the hot activities' banner.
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

    @Test
    public void activitiesTabOpensAMatchAndTheNews() {
        final WYMainActivity main = Robolectric.buildActivity(WYMainActivity.class).setup().get();
        // past the first start's guide
        main.findViewById(R.id.btnIKown).performClick();
        main.findViewById(R.id.tv_activity).performClick();
        // the tab's page is made on the pager's next layout
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return main.findViewById(R.id.lvEvent) != null;
            }
        });
        final ListView events = (ListView) main.findViewById(R.id.lvEvent);
        // two headers, then the four matches
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return events.getAdapter() != null && events.getAdapter().getCount() == 6;
            }
        });
        ListAdapter rows = events.getAdapter();
        assertEquals("城市网吧联赛·春季赛", text(rows.getView(2, null, events), R.id.tvEventTitle));
        assertEquals("冬季友谊赛", text(rows.getView(5, null, events), R.id.tvEventTitle));

        events.performItemClick(rows.getView(3, null, events), 3, rows.getItemId(3));
        Intent match = shadowOf(main).getNextStartedActivity();
        assertEquals(WarsDetailsActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(2, match.getIntExtra("matchId", -1));

        events.performItemClick(rows.getView(0, null, events), 0, rows.getItemId(0));
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(WarInfoActivity.class.getName(), news.getComponent().getClassName());

        WarInfoActivity info = Robolectric.buildActivity(WarInfoActivity.class, news).setup().get();
        final ListView infos = (ListView) info.findViewById(R.id.lvWarInfo);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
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
        assertEquals("1", hot.getStringExtra("id"));
        assertEquals(0, hot.getIntExtra("html5_type", -1));
    }

    private static void waitForRows(final ListView list, final int count) {
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void aFailedLoadMoreOfTheNewsIsAskedForAgain() throws IOException {
        server.setDefaultPageSize(2);
        WarInfoActivity info = Robolectric.buildActivity(WarInfoActivity.class).setup().get();
        ListView infos = (ListView) info.findViewById(R.id.lvWarInfo);
        waitForRows(infos, 2);
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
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
        assertEquals("【赛事】挑战赛报名指南", text(infos.getAdapter().getView(2, null, infos), R.id.tvWarTitle));
    }
}
