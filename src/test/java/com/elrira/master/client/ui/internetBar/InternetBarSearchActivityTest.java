/*
 * Checks searching net bars by name: the result list replaces the history view, the keyword is
 * stored in search history, and a result opens its bar page. A new search screen then reads that
 * history, and clearing it empties both the list and the stored preferences. A second test drags
 * up past the last page and expects the pull to end with a toast instead of a further load.
 */
package com.elrira.master.client.ui.internetBar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.utils.PrefsUtil;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 10: the net bar search by name, its keyword history, and a result opening the bar's page.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetBarSearchActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void searchShowsMatchingBarsAndKeepsTheKeyword() {
        final InternetBarSearchActivity search = Robolectric.buildActivity(InternetBarSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.internetBarSearchEtSearch)).setText("网咖");
        // The search starts only on tapping the search icon; setting the text alone starts
        // nothing.
        search.findViewById(R.id.internetBarSearchIvSearch).performClick();
        final ListView results = ((PullToRefreshListView) search.findViewById(R.id.intetnetBarSearchPullToRefresh))
                .getRefreshableView();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return results.getAdapter().getCount() > 0;
            }
        });
        assertEquals(View.VISIBLE, search.findViewById(R.id.intetnetBarSearchPullToRefresh).getVisibility());
        // Once results arrive, the history scroll view is hidden and the pull-to-refresh list is
        // shown instead.
        assertEquals(View.GONE, search.findViewById(R.id.fragmentNetBarListSvSearch).getVisibility());
        assertEquals(4, results.getAdapter().getCount());
        View first = results.getAdapter().getView(0, null, results);
        assertEquals("星河网咖", ((TextView) first.findViewById(R.id.fragmentNetBarListItemTvName)).getText().toString());
        // History is read back from PrefsUtil under key 0, holding just the one keyword searched.
        assertEquals(Arrays.asList("网咖"), PrefsUtil.getSearchHistory(0));

        // Clicking the built row view relies on the adapter attaching its click listener to each
        // view it returns.
        first.performClick();
        Intent bar = shadowOf(search).getNextStartedActivity();
        assertEquals(InternetBarActivity.class.getName(), bar.getComponent().getClassName());
        assertEquals("1", bar.getStringExtra("id"));

        // the next search screen offers the keyword, until the history is cleared
        InternetBarSearchActivity again = Robolectric.buildActivity(InternetBarSearchActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.internetBarSearchLvHistorySearch);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("网咖", history.getAdapter().getItem(0));
        // Clearing must update both the adapter on screen and the stored history; both are
        // checked.
        again.findViewById(R.id.internetBarSearchTvEmpty).performClick();
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(0, PrefsUtil.getSearchHistory(0).size());
    }

    @Test
    public void aPullUpAfterTheLastPageEndsThePull() {
        InternetBarSearchActivity search = Robolectric.buildActivity(InternetBarSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.internetBarSearchEtSearch)).setText("网咖");
        search.findViewById(R.id.internetBarSearchIvSearch).performClick();
        ViewGroup refresh = (ViewGroup) search.findViewById(R.id.intetnetBarSearchPullToRefresh);
        final ListView results = ((PullToRefreshListView) refresh).getRefreshableView();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return results.getAdapter().getCount() == 4;
            }
        });
        // Four results fit one page, so selecting the last and waiting until the list cannot
        // scroll down leaves it at its end.
        results.setSelection(3);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return !results.canScrollVertically(1);
            }
        });
        // a drag up at the end of the results
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Each event is down at y=200, then moves and an up at y=-800, a 1000-pixel drag
            // upward at x=100, sent to the pull-to-refresh layout and not to the list.
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 200 : -800, 0));
        }
        assertEquals("木有更多网吧了", ShadowToast.getTextOfLatestToast());
        // The layout's third child is expected to be hidden once the pull ends without loading.
        assertEquals(View.GONE, refresh.getChildAt(2).getVisibility());
    }
}
