/*
 * Reaches the team info screen through openTeam and the detail's info row, as either the captain
 * or a member, and checks what the shared submit button does for each. openInfo keeps the detail
 * screen and the intent it started in fields, so a test can later hand the info screen's result
 * back to the detail. Renaming runs through its own screen, whose result is passed back to the
 * info screen. Every change is checked in the backend store.
 */
package com.elrira.master.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Issue 8: a team's info, reached from its detail: the captain renames the team and dissolves it;
 * a member leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamInfoActivityTest {

    private BackendServer server;
    /**
     * Set by openInfo; used to return the info screen's result to the detail that started it.
     */
    private TeamDetailActivity detail;
    private Intent infoIntent;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    /** The team "星火战队" (captain: user 1; members 1, 2, 3) as the user sees it. */
    private TeamInfoActivity openInfo(String userId) {
        // Logging in must come before openTeam, which loads teams for whoever is logged in; user 2
        // is an ordinary member.
        TestBackend.logIn(userId);
        detail = TeamDetailActivityTest.openTeam();
        detail.findViewById(R.id.teamDetailRlTeamInfo).performClick();
        infoIntent = shadowOf(detail).getNextStartedActivity();
        TeamInfoActivity info = Robolectric.buildActivity(TeamInfoActivity.class, infoIntent).setup().get();
        // ButterKnife takes the next click once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    @Test
    public void captainRenamesAndDissolves() {
        final TeamInfoActivity info = openInfo("1");
        TextView name = (TextView) info.findViewById(R.id.teamInfoTvTeamName);
        assertEquals("星火战队", name.getText().toString());
        // For the captain the submit button reads 解散战队; for a member it reads 退出战队, as
        // memberLeaves checks.
        assertEquals("解散战队", ((TextView) info.findViewById(R.id.teamInfoTvSubmit)).getText().toString());

        info.findViewById(R.id.teamInfoFyTeamName).performClick();
        Intent rename = shadowOf(info).getNextStartedActivity();
        // The rename screen starts filled in with the current name.
        ChangeTeamNameActivity change = Robolectric.buildActivity(ChangeTeamNameActivity.class, rename).setup().get();
        EditText newName = (EditText) change.findViewById(R.id.changeTeamNameEtTeamName);
        assertEquals("星火战队", newName.getText().toString());
        newName.setText("燎原战队");
        change.findViewById(R.id.changeTeamNameTvSave).performClick();
        TestBackend.waitForFinish(change);
        assertEquals("燎原战队", server.store().find("teams", "id", "1").get("name").getAsString());
        // Passing the result back makes the info screen show the new name without a reload.
        shadowOf(info).receiveResult(rename, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("燎原战队", name.getText().toString());

        // The looper is run again before this second click on the info screen, just as after
        // opening it.
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.teamInfoTvSubmit).performClick();
        TestBackend.waitForFinish(info);
        // Dissolving removes the team record, so the lookup by id finds nothing.
        assertNull(server.store().find("teams", "id", "1"));
        // the detail closes too, and tells my teams
        shadowOf(detail).receiveResult(infoIntent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(detail.isFinishing());
        // The detail gets exitOrDisslove 1 from the info result, finishes, and passes the same
        // value on to the team list.
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("exitOrDisslove", -1));
    }

    @Test
    public void memberLeaves() {
        TeamInfoActivity info = openInfo("2");
        assertEquals("退出战队", ((TextView) info.findViewById(R.id.teamInfoTvSubmit)).getText().toString());

        info.findViewById(R.id.teamInfoTvSubmit).performClick();
        TestBackend.waitForFinish(info);
        // Leaving also ends with exitOrDisslove 1, and it removes only user 2 from the members.
        assertEquals(1, shadowOf(info).getResultIntent().getIntExtra("exitOrDisslove", -1));
        assertEquals("[1,3]", server.store().find("teams", "id", "1").getAsJsonArray("members").toString());
    }
}
