/*
 * Hosts the discover fragment in a bare FragmentActivity and checks what it builds from the test
 * backend: the match rows, the news ticker and the entry buttons. Each entry is checked by the
 * class of the intent the host queues when it is clicked, and sometimes by its extras. The ticker
 * is driven by synthetic touch events sent to the gesture view, and the test then reads which
 * child the flipper shows.
 */
package com.elrira.master.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.activity.SubjectActivity;
import com.elrira.master.client.ui.CaptureActivity;
import com.elrira.master.client.ui.GoldCoinsStoreActivity;
import com.elrira.master.client.ui.InformationListActivity;
import com.elrira.master.client.ui.InformationTopicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 12: the discover tab (nothing in the app starts it: a test's activity hosts it), its match
 * rows and news ticker from the backend, and its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentDiscoverTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and returns the class of the screen it started; the fragment's views sit
     * inside the host, so they are found from there.
     */
    private static String opened(FragmentActivity host, int id) {
        host.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * All events of one swipe share the down time and sit at x 60; after is this event's offset in
     * milliseconds from the down time.
     */
    private static void swipe(View view, long down, int action, int after, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + after, action, 60, y, 0));
    }

    @Test
    public void matchRowsTickerAndEntriesOpenTheirScreens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentDiscover()).commitNow();
        final ViewGroup matches = (ViewGroup) host.findViewById(R.id.llMatchContent);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Waits only for the first row; all three rows are expected to be present by then.
                return matches.getChildCount() > 0;
            }
        });
        assertEquals(3, matches.getChildCount());
        // The third row, index 2, is a city match topic; clicking it opens the topic with id 7 and
        // its title.
        View row = matches.getChildAt(2);
        assertEquals("杭州城市赛专题", text(row, R.id.tvTitle));
        assertEquals("城市赛", text(row, R.id.tvType));
        assertEquals("1500人浏览", text(row, R.id.tvReadNum));
        row.performClick();
        Intent topic = shadowOf(host).getNextStartedActivity();
        assertEquals(InformationTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("7", topic.getStringExtra("activityId"));
        assertEquals("杭州城市赛专题", topic.getStringExtra("zhuanTitle"));

        // the ticker: the articles' titles; an up swipe shows the next one, a title opens the news
        ViewFlipper ticker = (ViewFlipper) host.findViewById(R.id.homepage_notice_vf);
        assertEquals(4, ticker.getChildCount());
        assertEquals("联赛第三轮战报", text(ticker.getChildAt(0), R.id.notice_tv));
        View gesture = host.findViewById(R.id.gesture);
        long down = SystemClock.uptimeMillis();
        // The trace: down at y 45, then four moves of 10 pixels up every 8 ms to y 5, then up at y
        // -5 after 40 ms, a 50-pixel upward drag that moves the ticker from child 0 to child 1.
        swipe(gesture, down, MotionEvent.ACTION_DOWN, 0, 45);
        for (int i = 1; i <= 4; i++) {
            swipe(gesture, down, MotionEvent.ACTION_MOVE, 8 * i, 45 - 10 * i);
        }
        swipe(gesture, down, MotionEvent.ACTION_UP, 40, -5);
        assertEquals(1, ticker.getDisplayedChild());
        // The shown title opens the news list.
        ticker.getCurrentView().performClick();
        assertEquals(InformationListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        assertEquals(InformationListActivity.class.getName(), opened(host, R.id.rlHeadLine));
        assertEquals(GoldCoinsStoreActivity.class.getName(), opened(host, R.id.rlCoinShop));
        assertEquals(CaptureActivity.class.getName(), opened(host, R.id.ibRight));
        // The game center opens a web screen of type 18 with a relative game list address.
        host.findViewById(R.id.rlGameCenter).performClick();
        Intent games = shadowOf(host).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), games.getComponent().getClassName());
        assertEquals(18, games.getIntExtra("html5_type", -1));
        assertEquals("game/gameList?", games.getStringExtra("coins_ad_url"));
    }
}
