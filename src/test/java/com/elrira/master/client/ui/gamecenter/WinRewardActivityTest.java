/*
 * Runs the reward list screen against the backend started in setUp, logged in as user 1. The first
 * test claims the first reward, then takes its download, and checks the list, the toast, the
 * started screen and the backend store after each click. The second test adds awards so the list
 * spans two pages. It then forces a failed pull-up and its retry, then a pull-down while scrolled.
 * The third test points requests at an address whose page carries no list and expects the error
 * view.
 */
package com.elrira.master.client.ui.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.activity.SubjectActivity;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshRecyclerView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Issue 13: the user's rewards, one claimed for its coins, then its game's download.
 */
@RunWith(RobolectricTestRunner.class)
public class WinRewardActivityTest {

    /**
     * Backend for the current test; setUp replaces it, and assertions read its store to see what
     * the screen's requests changed.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The server must be started and the user logged in before any activity is built, because
        // setup() already sends the first page request.
        server = TestBackend.start();
        TestBackend.logIn("1");
    }

    /**
     * Throws if the id is missing under root or is not a TextView, so a changed layout fails here
     * rather than in an assertion.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aClaimedRewardAddsItsCoinsThenOffersTheDownload() {
        // setup() runs the activity through create, start and resume, so the first page request is
        // already under way when it returns.
        final WinRewardActivity screen = Robolectric.buildActivity(WinRewardActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.recycler_view))
                .getRefreshableView();
        // Rows come from a reply on another thread, so the test polls until both of user 1's
        // awards are laid out before reading them.
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return list.getChildCount() == 2;
            }
        });
        View row = list.getChildAt(0);
        assertEquals("英雄对决 新手礼包", text(row, R.id.txt_name));
        // Only the start of the tip is fixed, so the check is a prefix match.
        assertTrue(text(row, R.id.txt_tips).startsWith("送您10 - 50"));
        assertEquals("领取", text(row, R.id.btn_operation));
        assertEquals("已领取", text(list.getChildAt(1), R.id.btn_operation));

        // The click sends the claim, and the label changes only once the reply is handled, so
        // waiting on the label also waits for the claim.
        row.findViewById(R.id.btn_operation).performClick();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return "下载".equals(text(list.getChildAt(0), R.id.btn_operation));
            }
        });
        JsonObject award = server.store().find("awards", "awardId", "1");
        // The coins granted fall anywhere in 10 to 50, so the toast and balance are checked
        // against the stored amount. For example, 37 granted gives a toast naming 37 and a balance
        // of 1037.
        int received = award.get("received").getAsInt();
        assertTrue(received >= 10 && received <= 50);
        assertEquals("已成功领取" + received + "金币", ShadowToast.getTextOfLatestToast());
        // 1000 is user 1's balance before the claim.
        assertEquals(1000 + received, server.store().find("userCoins", "userId", "1").get("coin").getAsInt());
        // The award's state goes from claimed ("2") here to downloaded ("3") after the next click.
        assertEquals("2", award.get("state").getAsString());

        // The same button now leads to the download, so it is looked up again on the fresh row.
        list.getChildAt(0).findViewById(R.id.btn_operation).performClick();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // peek leaves the started intent in place, so the next line can still take it.
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "download/game-1.apk", download.getStringExtra("download_url"));
        // -1 as default makes a missing extra fail instead of matching some default.
        assertEquals(10, download.getIntExtra("html5_type", -1));
        assertEquals("已领取", text(list.getChildAt(0), R.id.btn_operation));
        assertEquals("3", award.get("state").getAsString());
    }

    @Test
    public void aFailedPullUpIsAskedForAgainAndAPullDownEmptiesTheRowsAtOnce() throws Exception {
        // Copies award 2 under ids 10 to 19. With the two awards already stored that makes 12, one
        // full page of 10 plus a second page of 2.
        for (int id = 10; id < 20; id++) {
            JsonObject award = server.store().find("awards", "awardId", "2").deepCopy();
            award.addProperty("awardId", id);
            server.store().array("awards").add(award);
        }
        WinRewardActivity screen = Robolectric.buildActivity(WinRewardActivity.class).setup().get();
        final ViewGroup refresh = (ViewGroup) screen.findViewById(R.id.recycler_view);
        RecyclerView list = ((PullToRefreshRecyclerView) refresh).getRefreshableView();
        TestBackend.waitForCount(list, 10);
        // Scrolls far past the end so the list sits at its bottom, where a pull-up can start.
        list.scrollBy(0, 100000);
        TestBackend.failedPullUpThenAgain(refresh);
        // 12 rows means the retried pull-up appended page two after the failed one added nothing.
        TestBackend.waitForCount(list, 12);

        // Back at the top, so the pull-down can start.
        list.scrollBy(0, -100000);
        TestBackend.pull(refresh, 1000);
        // scrolled before page 1 comes back
        list.scrollBy(0, 300);
        // The list falls from 12 rows to page one's 10 even though it was scrolled while the
        // reload was pending.
        TestBackend.waitForCount(list, 10);
    }

    @Test
    public void aPageWithoutAListShowsNoRewards() throws Exception {
        // Every request now gets this reply: success code 0 and an object with isLast but no list.
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.answeringAddress("{\"code\":0,\"object\":{\"isLast\":1}}"));
        WinRewardActivity screen = Robolectric.buildActivity(WinRewardActivity.class).setup().get();
        // The error view is looked up at once and then polled, since it only turns visible after
        // the reply arrives.
        final View empty = screen.findViewById(R.id.tvErrorPage);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
    }
}
