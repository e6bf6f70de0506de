/*
 * Runs the main-screen search end to end under Robolectric, against the backend that setUp starts.
 * The test builds WYMainActivity and clicks btnIKown, then waits until master_recommend has more
 * than one child. It then clicks iv_title_right and expects a showing SearchDialog, types a name
 * fragment and presses btnSearch. It takes the next started screen as ReservationListActivity and
 * waits for its search_name_List adapter to fill. Finally it compares the bar names, in adapter
 * order, with an exact list.
 */
package com.elrira.master.client.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elrira.master.client.R;
import com.elrira.master.client.StartApp;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.activity.ReservationListActivity;
import com.elrira.master.client.activity.WYMainActivity;
import com.elrira.master.client.entity.InternetBarInfo;
import com.elrira.master.client.fragment.FragmentInternetBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Issue 3: the search. The main screen's search icon opens SearchDialog; its bar-name search
 * opens ReservationListActivity, which lists the bars whose name holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {

    @Before
    public void setUp() {
        // The fragment's flag is static, so it keeps whatever an earlier test in the same run
        // left; setting it before every test gives each run the same start.
        TestBackend.start();
        FragmentInternetBar.IsFirstLoadData = true;
    }

    @Test
    public void barNameSearchFromTheMainScreenListsThatNamesBars() {
        final WYMainActivity main = Robolectric.buildActivity(WYMainActivity.class).setup().get();
        main.findViewById(R.id.btnIKown).performClick();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The view is looked up on each check, and a missing view counts as not ready
                // rather than failing with a null pointer.
                ViewGroup bars = (ViewGroup) main.findViewById(R.id.master_recommend);
                return bars != null && bars.getChildCount() > 1;
            }
        });

        main.findViewById(R.id.iv_title_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SearchDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtSearch)).setText("电竞");
        dialog.findViewById(R.id.btnSearch).performClick();

        // The cast doubles as a check: if the search started any other screen, it throws
        // ClassCastException and the test fails.
        final ReservationListActivity list = (ReservationListActivity) StartApp.next(main);
        final ListView results = (ListView) list.findViewById(R.id.search_name_List);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The adapter can still be null before results arrive, so it is tested before
                // getCount() is called.
                return results.getAdapter() != null && results.getAdapter().getCount() > 0;
            }
        });
        ListAdapter adapter = results.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((InternetBarInfo) adapter.getItem(i)).getNetbar_name());
        }
        // List equality also checks order and count: both expected names contain the typed text,
        // and a third matching bar or a swapped order fails.
        assertEquals(Arrays.asList("东方电竞", "云端电竞馆"), names);
    }
}
