package com.elrira.master.client.ui.internetBar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 10: the weekly net bar ranking, another week from the week picker, a row opening its bar.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetBarRankListActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static String name(ListView rows, int position) {
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.internetBarRankListItemTvNetBarName)).getText().toString();
    }

    @Test
    public void latestWeekShowsFirstAndAnotherWeekIsPicked() {
        InternetBarRankListActivity ranking = Robolectric.buildActivity(InternetBarRankListActivity.class).setup().get();
        final ListView rows = ((PullToRefreshListView) ranking.findViewById(R.id.internetBarLeagueTablePullToRefresh))
                .getRefreshableView();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return rows.getAdapter().getCount() == 3;
            }
        });
        assertEquals("竞技空间", name(rows, 0));
        assertEquals("星河网咖", name(rows, 1));
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals(View.VISIBLE, first.findViewById(R.id.internetBarRankListItemIvRank).getVisibility());

        ranking.findViewById(R.id.internetBarLeagueTableLlWeek).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView weeks = (ListView) picker.findViewById(R.id.bottomDialogNetBarWeekSelectLv);
        assertEquals(2, weeks.getAdapter().getCount());
        View second = weeks.getAdapter().getView(1, null, weeks);
        assertEquals("第22周", ((TextView) second.findViewById(R.id.netBarWeekSelectItemTvWeek)).getText().toString());
        weeks.performItemClick(second, 1, 1);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return rows.getAdapter().getCount() == 2;
            }
        });
        assertEquals("星河网咖", name(rows, 0));
        assertEquals("竞技空间", name(rows, 1));

        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent bar = shadowOf(ranking).getNextStartedActivity();
        assertEquals(InternetBarActivity.class.getName(), bar.getComponent().getClassName());
        assertEquals("1", bar.getStringExtra("id"));
    }
}
