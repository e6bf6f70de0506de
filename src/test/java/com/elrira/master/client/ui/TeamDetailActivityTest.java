/*
 * Opens a team's detail from the team list as user 1, its captain, and checks the header, the
 * member count and the captain's member menu, following each action into the backend store.
 * openTeam is shared with the team info tests, which log in before calling it, so it expects a
 * user to be logged in already. Each member action goes through two dialogs, a menu and then a
 * confirmation, and the toast it ends with marks the backend reply.
 */
package com.elrira.master.client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Issue 8: a team's detail with its members; its captain removes a member and hands the
 * captaincy over.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamDetailActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Every test here acts as user 1, the captain of the team that openTeam opens.
        TestBackend.logIn("1");
    }

    /** Opens my teams, then the team "星火战队" (captain: the user; members 1, 2, 3). */
    static TeamDetailActivity openTeam() {
        MyTeamActivity myTeam = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        final ListView teams = ((PullToRefreshListView) myTeam.findViewById(R.id.myTeamRefreshListView))
                .getRefreshableView();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Waits for both of user 1's teams before clicking, since position 1 exists only
                // once the second row is in.
                return teams.getAdapter() != null && teams.getAdapter().getCount() == 2;
            }
        });
        // Position 1 is the second row, 星火战队; the item click queues the detail intent that builds
        // the next screen.
        teams.performItemClick(null, 1, 1);
        Intent detail = shadowOf(myTeam).getNextStartedActivity();
        final TeamDetailActivity team = Robolectric.buildActivity(TeamDetailActivity.class, detail).setup().get();
        final ListView members = (ListView) team.findViewById(R.id.teamDetailListView);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Members and the header name are checked together because each may fill in
                // separately, and the tests need both.
                return members.getAdapter().getCount() == 3
                        && ((TextView) team.findViewById(R.id.teamDetailTvName)).getText().length() > 0;
            }
        });
        return team;
    }

    private static void chooseFromMenu(int option) {
        // The latest dialog here is the member menu opened by the item click; after the option is
        // clicked, the confirmation becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        // the confirmation
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBottomDialogTwo).performClick();
    }

    private static void waitForToast(final String text) {
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static int captainLabel(ListView members, int position) {
        // Builds the row anew through the adapter, so it shows the adapter's current captain
        // rather than a view laid out earlier.
        return members.getAdapter().getView(position, null, members).findViewById(R.id.teamdetailItemTvIsCaptain)
                .getVisibility();
    }

    @Test
    public void captainRemovesAMemberAndHandsOver() {
        TeamDetailActivity team = openTeam();
        ListView members = (ListView) team.findViewById(R.id.teamDetailListView);
        TextView count = (TextView) team.findViewById(R.id.teamDetailTvTeamMembers);
        assertEquals("星火战队", ((TextView) team.findViewById(R.id.teamDetailTvName)).getText().toString());
        assertEquals("英雄对决", ((TextView) team.findViewById(R.id.teamDetailTvGameTab)).getText().toString());
        assertEquals("战队成员3/20", count.getText().toString());
        assertEquals(View.VISIBLE, team.findViewById(R.id.teamDetailTvInvite).getVisibility());

        // Row 0 is the captain, the user, who cannot act on themself.
        members.performItemClick(null, 0, 0);
        assertEquals("队长不能操作自己", ShadowToast.getTextOfLatestToast());

        // 快枪手 is removed
        members.performItemClick(null, 1, 1);
        // Option Two removes the member: stored members go from [1,2,3] to [1,3], and the label
        // from 3/20 to 2/20.
        chooseFromMenu(R.id.tvBottomDialogTwo);
        waitForToast("删除队员成功");
        assertEquals(2, members.getAdapter().getCount());
        assertEquals("战队成员2/20", count.getText().toString());
        JsonArray stored = server.store().find("teams", "id", "1").getAsJsonArray("members");
        assertEquals("[1,3]", stored.toString());

        // 小方块 becomes captain
        members.performItemClick(null, 1, 1);
        // After the removal, row 1 is member 3, and option Three hands the captaincy to them. The
        // user then loses the invite entry, and their captain label turns INVISIBLE, not GONE.
        chooseFromMenu(R.id.tvBottomDialogThree);
        waitForToast("移交队长成功");
        assertEquals("3", server.store().find("teams", "id", "1").get("captainId").getAsString());
        assertEquals(View.GONE, team.findViewById(R.id.teamDetailTvInvite).getVisibility());
        assertEquals(View.INVISIBLE, captainLabel(members, 0));
        assertEquals(View.VISIBLE, captainLabel(members, 1));

        team.onBackPressed();
        // Going back reports the new member count, 2, as a string extra.
        assertEquals("2", shadowOf(team).getResultIntent().getStringExtra("changeTeamMembers"));
    }
}
