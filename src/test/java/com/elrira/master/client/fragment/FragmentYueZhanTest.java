/*
 * Robolectric tests of the wars tab, FragmentYueZhan, against a backend that serves pages of two
 * wars. warsTab walks the shared path for both tests: it dismisses the guide, taps the tab, waits
 * for the pager to create lvWar and for the first page, and then finds the fragment instance. The
 * first test loads a second page, opens a war's detail, stops and restarts the main activity, and
 * expects only the first page back. The second test fails a pull-up load against a dead address,
 * then restores the address and loads again, expecting pages one and two.
 */
package com.elrira.master.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.activity.WYMainActivity;
import com.elrira.master.client.activity.YueZhanDetailsActivity;
import com.elrira.master.client.entity.YueZhan;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.view.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Issue 7: the wars tab pages the wars, opens one, and after the return shows its first page
 * again without duplicates; a load-more that failed ends its indicator and asks for its page again.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentYueZhanTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // With a page size of two, a count of 2 means one page and a count of 4 means two pages.
        // Every waitForCount and title list below depends on this value.
        server.setDefaultPageSize(2);
    }

    private static List<String> titles(ListView wars) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < wars.getAdapter().getCount(); i++) {
            titles.add(((YueZhan) wars.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /** Opens the wars tab from the main screen, waits for its first page and returns the tab. */
    private static FragmentYueZhan warsTab(final WYMainActivity main) {
        // past the first start's guide
        main.findViewById(R.id.btnIKown).performClick();
        main.findViewById(R.id.tv_handgame).performClick();
        // the tab's page is made on the pager's next layout
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return main.findViewById(R.id.lvWar) != null;
            }
        });
        // Waiting for two items means the first page has arrived, so a later onLoadMore asks for
        // page two.
        TestBackend.waitForCount((ListView) main.findViewById(R.id.lvWar), 2);
        FragmentYueZhan tab = null;
        // The loop keeps the last FragmentYueZhan it finds, and it returns null if the manager
        // holds none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentYueZhan) {
                tab = (FragmentYueZhan) fragment;
            }
        }
        return tab;
    }

    @Test
    public void warsTabShowsNoDuplicatesAfterAReturn() {
        ActivityController<WYMainActivity> controller = Robolectric.buildActivity(WYMainActivity.class).setup();
        final WYMainActivity main = controller.get();
        FragmentYueZhan tab = warsTab(main);
        ListView wars = (ListView) main.findViewById(R.id.lvWar);
        // Calling onLoadMore directly asks for the next page without needing a touch gesture.
        tab.onLoadMore((PullToRefreshLayout) tab.getView().findViewById(R.id.refresh_view));
        TestBackend.waitForCount(wars, 4);
        assertEquals(Arrays.asList("新手练习赛", "周末三排", "网吧擂台赛", "线上单挑"), titles(wars));

        // a row opens the war's detail
        View row = wars.getAdapter().getView(0, null, wars);
        assertEquals("【线上】新手练习赛", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(YueZhanDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Pausing and stopping the main activity makes the later restart and resume follow the
        // same lifecycle as a return from the detail screen.
        controller.pause().stop();
        // Robolectric only records the started intent, so the detail activity is built here from
        // that captured intent.
        final YueZhanDetailsActivity war = Robolectric.buildActivity(YueZhanDetailsActivity.class, detail).setup().get();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ((TextView) war.findViewById(R.id.tvYzTitle)).getText().length() > 0;
            }
        });
        assertEquals("【线上】新手练习赛", ((TextView) war.findViewById(R.id.tvYzTitle)).getText().toString());
        assertTrue(((TextView) war.findViewById(R.id.tvYzInfo)).getText().toString().endsWith("发起者 : 快枪手"));

        // After the return, the list must settle back to 2 items. It must not keep 4 items, and it
        // must not append the first page again to make 6.
        controller.restart().resume();
        TestBackend.waitForCount(wars, 2);
        assertEquals(Arrays.asList("新手练习赛", "周末三排"), titles(wars));
    }

    @Test
    public void aLoadMoreThatFailedEndsItsIndicatorAndAsksForTheSamePageAgain() throws IOException {
        WYMainActivity main = Robolectric.buildActivity(WYMainActivity.class).setup().get();
        FragmentYueZhan tab = warsTab(main);
        PullToRefreshLayout pull = (PullToRefreshLayout) tab.getView().findViewById(R.id.refresh_view);
        // The real backend address is saved so that it can be restored once the failed load has
        // been seen.
        String backend = HttpConnector.getSERVICE_HTTP_AREA();
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        // pulled up at the end of the list
        pull.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1000, 2000);
        // The finger goes down at y=1500 and moves up to y=1100, a 400-pixel pull upward that is
        // released at the end of the list.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 1100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 500, 1100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 500, 1100, 0));
        // The third child of the layout is read as the footer whose text reports the load-more
        // state.
        final TextView foot = (TextView) pull.getChildAt(2);
        final String failed = main.getString(R.string.ptr_load_fail);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return failed.equals(foot.getText().toString());
            }
        });

        HttpConnector.setSERVICE_HTTP_AREA(backend);
        // After the address is restored, a second load must bring exactly page two's titles. This
        // shows the failed page is requested again rather than skipped.
        tab.onLoadMore(pull);
        ListView wars = (ListView) main.findViewById(R.id.lvWar);
        TestBackend.waitForCount(wars, 4);
        assertEquals(Arrays.asList("新手练习赛", "周末三排", "网吧擂台赛", "线上单挑"), titles(wars));
    }
}
