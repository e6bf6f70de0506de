/*
 * Drives HandGameActivity under Robolectric against a local backend started fresh in each setUp,
 * with two games to a page. The first test loads page two with onLoadMore and checks that a
 * pause-stop-restart-resume cycle brings the list back to page one rather than adding duplicates.
 * It then checks a row's fields, the intent the download button starts, the backend's download
 * count, and the intent a row click starts. The second test makes a load-more fail by pointing
 * HttpConnector at an unreachable address, restores the address, and checks that the retry appends
 * the same second page. Every wait polls through TestBackend's helpers instead of sleeping.
 */
package com.elrira.master.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.entity.Game;
import com.elrira.master.client.http.HttpConnector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Issue 7: the hand games, paged without duplicates after a return; a game's download link and
 * its page.
 */
@RunWith(RobolectricTestRunner.class)
public class HandGameActivityTest {

    /**
     * Replaced in every setUp; tests read its base URL and its store to check what the screen's
     * requests changed.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Two games a page: the first page fills the list to 2 and one load-more to 4, so a
        // repeated or skipped page shows up in the counts.
        server.setDefaultPageSize(2);
    }

    /**
     * Casts each adapter item to Game, so it relies on the adapter holding Game objects; names
     * come back in list order.
     */
    private static List<String> names(ListView games) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < games.getAdapter().getCount(); i++) {
            names.add(((Game) games.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /**
     * Casts the view found by id to TextView; a wrong id makes the test fail with an exception
     * instead of an assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void gamesListDownloadAndDetail() {
        ActivityController<HandGameActivity> controller = Robolectric.buildActivity(HandGameActivity.class).setup();
        final HandGameActivity screen = controller.get();
        ListView games = (ListView) screen.findViewById(R.id.lvHandGame);
        TestBackend.waitForCount(games, 2);
        // the screen asks for its first page twice on start (create and resume): let both answer
        final long settled = System.currentTimeMillis() + 500;
        // Polls until half a second has passed since the first page showed, so a late second
        // first-page reply cannot arrive after the load-more below.
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return System.currentTimeMillis() > settled;
            }
        });
        // The view argument is null; the count going from 2 to 4 shows that page two was appended,
        // not page one again.
        screen.onLoadMore(null);
        TestBackend.waitForCount(games, 4);
        assertEquals(Arrays.asList("英雄对决", "街头格斗", "荒野求生", "方块消除"), names(games));
        // The full lifecycle cycle makes the screen fetch page one again, and the list must drop
        // back to 2 rows instead of keeping 4.
        controller.pause().stop().restart().resume();
        TestBackend.waitForCount(games, 2);
        assertEquals(Arrays.asList("英雄对决", "街头格斗"), names(games));

        // Builds a fresh view for position 0, the first game, straight from the adapter, so the
        // list needs no layout.
        View row = games.getAdapter().getView(0, null, games);
        assertEquals("2.1.0", text(row, R.id.tvVerson));
        assertEquals("1200次下载", text(row, R.id.tvDownloadCount));
        assertEquals("56M", text(row, R.id.btnDownload));

        // The download request is answered on another thread, so the test polls for a started
        // activity before it takes the intent.
        row.findViewById(R.id.btnDownload).performClick();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "download/game-1.apk", download.getStringExtra("download_url"));
        assertEquals(10, download.getIntExtra("html5_type", -1));
        // The backend counted the click: game 1 went from the 1200 downloads shown on the row to
        // 1201.
        assertEquals(1201, server.store().find("games", "id", "1").get("download_count").getAsInt());

        // The row click starts the detail at once, with no wait, and passes the game's id as an
        // int extra.
        row.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", -1));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws IOException {
        HandGameActivity screen = Robolectric.buildActivity(HandGameActivity.class).setup().get();
        ListView games = (ListView) screen.findViewById(R.id.lvHandGame);
        TestBackend.waitForCount(games, 2);
        // both first-page requests (create and resume) answered
        final long settled = System.currentTimeMillis() + 500;
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return System.currentTimeMillis() > settled;
            }
        });
        // deadAddress is why the test declares IOException; the toast is the sign that the failed
        // request has been handled.
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        screen.onLoadMore(null);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.shownToastCount() > 0;
            }
        });
        // With the address restored, the list must hold exactly pages one and two, so the failed
        // request did not move the screen on to a later page.
        HttpConnector.setSERVICE_HTTP_AREA(server.getBaseUrl());
        screen.onLoadMore(null);
        TestBackend.waitForCount(games, 4);
        assertEquals(Arrays.asList("英雄对决", "街头格斗", "荒野求生", "方块消除"), names(games));
    }
}
