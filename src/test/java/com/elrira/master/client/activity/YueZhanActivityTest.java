/*
 * Drives the personal wars screen against the local backend with a page size of two, so its five
 * wars span three pages. The first test dismisses the guide, pages the list, returns to the screen
 * to check it reloads from page one without duplicates, and follows the start button to the
 * release screen. The second test fails a load-more against a dead address and checks the retry
 * asks for the same page again. onLoadMore is called directly with no layout instead of a pull
 * gesture.
 */
package com.elrira.master.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.entity.YueZhan;
import com.elrira.master.client.http.HttpConnector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

/**
 * Issue 7: the personal wars screen shows its guide on the first visit, pages the wars without
 * duplicates after a return, and starts a war after its reveal.
 */
@RunWith(RobolectricTestRunner.class)
public class YueZhanActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // With two wars per page, each load-more adds exactly two rows, which makes lost or
        // repeated pages visible in the counts.
        server.setDefaultPageSize(2);
        TestBackend.logIn("1");
    }

    @Test
    public void guideFirstThenWarsWithoutDuplicatesAfterAReturn() {
        ActivityController<YueZhanActivity> controller = Robolectric.buildActivity(YueZhanActivity.class).setup();
        YueZhanActivity screen = controller.get();
        View guide = screen.findViewById(R.id.vYueZhanGuide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The header stays hidden while the guide covers the screen.
        assertEquals(View.GONE, screen.findViewById(R.id.head).getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.head).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlMainView).getVisibility());

        ListView wars = (ListView) screen.findViewById(R.id.lvWar);
        TestBackend.waitForCount(wars, 2);
        screen.onLoadMore(null);
        TestBackend.waitForCount(wars, 4);

        // A full return to the screen reloads from page one, so the list drops back to two rows.
        controller.pause().stop().restart().resume();
        TestBackend.waitForCount(wars, 2);
        Set<Integer> ids = new HashSet<Integer>();
        for (int i = 0; i < wars.getAdapter().getCount(); i++) {
            ids.add(((YueZhan) wars.getAdapter().getItem(i)).getId());
        }
        // Two distinct ids among two rows means no war from the earlier pages was kept or
        // repeated.
        assertEquals(2, ids.size());

        // the start button reveals its colour, then opens the release screen
        screen.findViewById(R.id.tvStartYuZhan).performClick();
        // 1600 ms of looper time lets the reveal run to its end, after which the release screen is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent release = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReleaseWarActivity.class.getName(), release.getComponent().getClassName());

        // the guide shows only once
        YueZhanActivity again = Robolectric.buildActivity(YueZhanActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.vYueZhanGuide).getVisibility());
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws IOException {
        YueZhanActivity screen = Robolectric.buildActivity(YueZhanActivity.class).setup().get();
        ListView wars = (ListView) screen.findViewById(R.id.lvWar);
        TestBackend.waitForCount(wars, 2);
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        screen.onLoadMore(null);
        // the failure hides the loading dialog
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The latest dialog is the loading dialog opened by the load-more; its closing
                // marks the failure as handled.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Pointed back at the backend before retrying, so the retry itself can succeed.
        HttpConnector.setSERVICE_HTTP_AREA(server.getBaseUrl());
        screen.onLoadMore(null);
        // page 2 again, not page 3 (the fifth war alone)
        TestBackend.waitForCount(wars, 4);
    }
}
