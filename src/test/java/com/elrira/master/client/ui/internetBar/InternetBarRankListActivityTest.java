/*
 * Checks the weekly net bar ranking screen against the test backend, which each test starts fresh
 * in setUp and may reseed through its store before building the activity. Every check on rows
 * waits first, because rankings and the week list arrive asynchronously. openWeekPicker is shared
 * by all three tests: the week list has its own reply, so the picker is only usable once that
 * reply has landed. The tests cover the default week, switching weeks, opening a bar, retrying a
 * failed pull-up, and reopening the picker after an empty week.
 */
package com.elrira.master.client.ui.internetBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Issue 10: the weekly net bar ranking, another week from the week picker, a row opening its bar.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetBarRankListActivityTest {

    /**
     * Kept so tests can reseed or prune the backend's store after start and before or during a
     * screen's load.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    /**
     * Builds a fresh row view from the adapter instead of reading the on-screen child, so it works
     * for positions not laid out yet.
     */
    private static String name(ListView rows, int position) {
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.internetBarRankListItemTvNetBarName)).getText().toString();
    }

    /** Taps the week row until its picker opens: the weeks come in a reply of their own. */
    private static Dialog openWeekPicker(final Activity ranking) {
        // The click sits inside the condition so it is repeated on every poll; a single click made
        // before the weeks reply arrives would not open the list.
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                ranking.findViewById(R.id.internetBarLeagueTableLlWeek).performClick();
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.findViewById(R.id.bottomDialogNetBarWeekSelectLv) != null;
            }
        });
        // Once the condition holds, the latest dialog is the one holding the week list.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void latestWeekShowsFirstAndAnotherWeekIsPicked() {
        InternetBarRankListActivity ranking = Robolectric.buildActivity(InternetBarRankListActivity.class).setup().get();
        final ListView rows = ((PullToRefreshListView) ranking.findViewById(R.id.internetBarLeagueTablePullToRefresh))
                .getRefreshableView();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Three rows is the seeded ranking for the default week; asserting before this
                // would read an empty adapter.
                return rows.getAdapter().getCount() == 3;
            }
        });
        assertEquals("竞技空间", name(rows, 0));
        assertEquals("星河网咖", name(rows, 1));
        View first = rows.getAdapter().getView(0, null, rows);
        // Only the top row is checked for the rank badge.
        assertEquals(View.VISIBLE, first.findViewById(R.id.internetBarRankListItemIvRank).getVisibility());

        Dialog picker = openWeekPicker(ranking);
        ListView weeks = (ListView) picker.findViewById(R.id.bottomDialogNetBarWeekSelectLv);
        // Two weeks are offered; position 1 is the earlier one, labelled 第22周.
        assertEquals(2, weeks.getAdapter().getCount());
        View second = weeks.getAdapter().getView(1, null, weeks);
        assertEquals("第22周", ((TextView) second.findViewById(R.id.netBarWeekSelectItemTvWeek)).getText().toString());
        weeks.performItemClick(second, 1, 1);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Week 22 has two rows, in the reverse order of the default week's first two.
                return rows.getAdapter().getCount() == 2;
            }
        });
        assertEquals("星河网咖", name(rows, 0));
        assertEquals("竞技空间", name(rows, 1));

        // Row 0 of week 22 is the bar with id "1", passed to the bar page as the string extra
        // "id".
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent bar = shadowOf(ranking).getNextStartedActivity();
        assertEquals(InternetBarActivity.class.getName(), bar.getComponent().getClassName());
        assertEquals("1", bar.getStringExtra("id"));
    }

    @Test
    public void aFailedPullUpIsAskedForAgain() throws Exception {
        // Twenty copies of a week-23 rank, scored 0 to 19, join the seeded rows: the test expects
        // a first page of 20 and all 23 after the retried pull-up.
        for (int i = 0; i < 20; i++) {
            JsonObject rank = server.store().find("netbarRanks", "week", "23").deepCopy();
            rank.addProperty("score", i);
            server.store().array("netbarRanks").add(rank);
        }
        InternetBarRankListActivity ranking = Robolectric.buildActivity(InternetBarRankListActivity.class).setup().get();
        final ViewGroup refresh = (ViewGroup) ranking.findViewById(R.id.internetBarLeagueTablePullToRefresh);
        final ListView rows = ((PullToRefreshListView) refresh).getRefreshableView();
        TestBackend.waitForCount(rows, 20);
        // The weeks come in a reply of their own, which would end the failing pull-up it met.
        openWeekPicker(ranking).dismiss();
        // Selecting row 19 and waiting until the list cannot scroll further down puts it at its
        // end, where a drag up starts a pull-up.
        rows.setSelection(19);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return !rows.canScrollVertically(1);
            }
        });
        TestBackend.failedPullUpThenAgain(refresh);
        TestBackend.waitForCount(rows, 23);
    }

    @Test
    public void aWeekWithoutRankingStillOpensThePicker() {
        InternetBarRankListActivity ranking = Robolectric.buildActivity(InternetBarRankListActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) ranking.findViewById(R.id.internetBarLeagueTablePullToRefresh))
                .getRefreshableView();
        TestBackend.waitForCount(rows, 3);
        // Week 22's ranks are removed only after the default week has loaded, so the picker still
        // offers week 22 but its reply is empty.
        for (JsonObject rank : server.store().filter("netbarRanks", "week", "22")) {
            server.store().remove("netbarRanks", rank);
        }
        Dialog picker = openWeekPicker(ranking);
        ListView weeks = (ListView) picker.findViewById(R.id.bottomDialogNetBarWeekSelectLv);
        weeks.performItemClick(weeks.getAdapter().getView(1, null, weeks), 1, 1);
        // the no-rank message in place of the rows
        TestBackend.waitForCount(rows, 1);

        // A single click with no waiting: the picker must open at once from the week list already
        // loaded, even though the last ranking reply was empty.
        ranking.findViewById(R.id.internetBarLeagueTableLlWeek).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertNotNull(again.findViewById(R.id.bottomDialogNetBarWeekSelectLv));
    }
}
