/*
 * Tests team management, starting from MyMatchActivity while user 1 is logged in. myTeams() opens
 * that screen, keeps it in myMatch, and waits until its list shows two teams. The first test
 * follows the edit button's intent into MyTeammateActivity, has a short number rejected and a
 * valid one added through InvitationTeammateActivity, reloads the list by returning to the screen,
 * and removes a member, checking team 1's corps record in the backend store after each step. The
 * second leaves team 2 and checks both the list and that team's record. The third drags the pull
 * layout with synthetic touches while the backend cannot be reached, and checks that the header
 * moves from refreshing to failed.
 */
package com.elrira.master.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.view.PullToRefreshLayout;
import com.google.gson.JsonArray;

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
 * Issue 7: the captain of a match team, from my matches, adds a teammate by mobile number and
 * removes one; a member leaves a team. A pull on my matches that failed ends its indicator.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTeammateActivityTest {

    /**
     * Replaced in every setUp; members() and the leave test read the corps records from its store.
     */
    private BackendServer server;
    /**
     * Set by myTeams(); tests read the intents it started and its pull layout from it.
     */
    private MyMatchActivity myMatch;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.logIn("1");
    }

    /** Opens my matches and waits for the user's two teams. */
    private ListView myTeams() {
        myMatch = Robolectric.buildActivity(MyMatchActivity.class).setup().get();
        final ListView teams = (ListView) myMatch.findViewById(R.id.lvMyCorps);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The adapter can be null until the first reply, so it is checked before its
                // count.
                return teams.getAdapter() != null && teams.getAdapter().getCount() == 2;
            }
        });
        return teams;
    }

    /**
     * Reads the teamName text of each child row in order; the teammate screen adds the rows
     * directly to a LinearLayout, not through an adapter.
     */
    private static List<String> names(LinearLayout rows) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.teamName)).getText().toString());
        }
        return names;
    }

    /**
     * Polls for an exact count, so rows that were added twice also keep the wait going.
     */
    private static void waitForRows(final LinearLayout rows, final int count) {
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return rows.getChildCount() == count;
            }
        });
    }

    /**
     * Reads team 1's members straight from the backend store, so the count includes the captain,
     * who is not listed on screen.
     */
    private JsonArray members() {
        return server.store().find("corps", "team_id", "1").getAsJsonArray("members");
    }

    @Test
    public void captainAddsAndRemovesTeammates() {
        ListView teams = myTeams();
        // Position 0 is team 1, the one whose captain is user 1.
        View team = teams.getAdapter().getView(0, null, teams);
        assertEquals("星河战队", ((TextView) team.findViewById(R.id.tvTeamName)).getText().toString());
        team.findViewById(R.id.btnEdit).performClick();
        // This intent is used as it stands to build the teammate screen below, so whatever extras
        // it carries reach that screen.
        Intent edit = shadowOf(myMatch).getNextStartedActivity();
        assertEquals(MyTeammateActivity.class.getName(), edit.getComponent().getClassName());

        ActivityController<MyTeammateActivity> controller = Robolectric.buildActivity(MyTeammateActivity.class, edit)
                .setup();
        MyTeammateActivity teammates = controller.get();
        LinearLayout rows = (LinearLayout) teammates.findViewById(R.id.teammateLayout);
        // the captain's own entry is not listed; an unregistered number shows as itself
        waitForRows(rows, 2);
        assertEquals(Arrays.asList("快枪手", "13900000009"), names(rows));
        // Row 1, the unregistered number, carries the incomplete-profile label.
        assertEquals("资料未完善", ((TextView) rows.getChildAt(1).findViewById(R.id.perfect_data)).getText().toString());

        teammates.findViewById(R.id.btnSubmit).performClick();
        Intent add = shadowOf(teammates).getNextStartedActivity();
        final InvitationTeammateActivity invitation = Robolectric.buildActivity(InvitationTeammateActivity.class, add)
                .setup().get();
        EditText mobile = (EditText) invitation.findViewById(R.id.edtMobile);
        // Seven digits are rejected on the screen with a toast before any request is sent, and the
        // screen stays open.
        mobile.setText("1380000");
        invitation.findViewById(R.id.btnSure).performClick();
        assertEquals("手机号格式不对", ShadowToast.getTextOfLatestToast());
        mobile.setText("13800000003");
        invitation.findViewById(R.id.btnSure).performClick();
        // A valid number sends the invitation and the screen closes after the reply; the record
        // then has four members: the captain, the two listed ones and the new one.
        TestBackend.waitForFinish(invitation);
        assertEquals(4, members().size());

        // The teammate screen reloads on resume, so the added member appears as a third row.
        controller.pause().stop().restart().resume();
        waitForRows(rows, 3);
        assertEquals(Arrays.asList("快枪手", "13900000009", "小方块"), names(rows));

        // Deleting row 1 removes the unregistered number: the record goes from four members to
        // three and no longer mentions it.
        rows.getChildAt(1).findViewById(R.id.delete_invitation).performClick();
        waitForRows(rows, 2);
        assertEquals(Arrays.asList("快枪手", "小方块"), names(rows));
        assertEquals(3, members().size());
        assertTrue(members().toString().indexOf("13900000009") < 0);
    }

    @Test
    public void leavingATeamTakesItOffMyMatches() {
        final ListView teams = myTeams();
        // Position 1 is team 2, in which user 1 is a member and not the captain.
        View team = teams.getAdapter().getView(1, null, teams);
        assertEquals("夜行者", ((TextView) team.findViewById(R.id.tvTeamName)).getText().toString());
        // The adapter count is read from the final field teams inside the condition below, since
        // the wait needs the same list.
        team.findViewById(R.id.btnExit).performClick();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return teams.getAdapter().getCount() == 1;
            }
        });
        // Team 2 keeps its one other member once user 1 has left.
        assertEquals(1, server.store().find("corps", "team_id", "2").getAsJsonArray("members").size());
    }

    @Test
    public void aPullToRefreshThatFailedEndsItsIndicator() throws IOException {
        myTeams();
        PullToRefreshLayout pull = (PullToRefreshLayout) myMatch.findViewById(R.id.refresh_view);
        // Broken only after the teams have loaded, so only the refresh request fails.
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        // Gives the pull layout a real 1000 by 2000 size first; without a measure and layout its
        // views have no height for the drag to act on.
        pull.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1000, 2000);
        // A press at y 500, two moves to y 900 and a release there make a 400-pixel downward drag.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 500, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 500, 900, 0));
        // Child 1 of the pull layout is read as the header's text.
        TextView head = (TextView) pull.getChildAt(1);
        // Right after the release the header already shows the refreshing text, before the request
        // has failed.
        assertEquals(myMatch.getString(R.string.ptr_refreshing), head.getText().toString());
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return "网络请求运行发生意外".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Once the failure toast has shown, the header reads the refresh-failed text instead of
        // staying on refreshing.
        assertEquals(myMatch.getString(R.string.ptr_refresh_fail), head.getText().toString());
    }
}
