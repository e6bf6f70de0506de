/*
 * Drives the team list, team creation and avatar screens against the in-process test backend under
 * Robolectric, and checks views, toasts, started intents and the backend's stored records. Each
 * test logs in a user whose seeded teams decide what the list shows: user 1 sees two teams and
 * user 3 sees one. The test reads each intent a screen starts from the shadow activity, builds the
 * next screen from it by hand, and passes results back with receiveResult, so the flow across
 * screens is wired step by step. waitUntil covers the gap between a click and the backend's
 * asynchronous reply.
 */
package com.elrira.master.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.view.BottomCammerDialog;
import com.elrira.master.client.view.BottomDialog;
import com.elrira.master.client.view.MyAlertView;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Issue 8: my teams, and a new team with an avatar and a game, which then heads the list and
 * opens; without a complete competition card no team is created. Issue 23: a pull-up past the
 * last page ends its loading row.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest {

    /**
     * Started fresh before each test; its store is read back to check what a screen saved.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    /**
     * Returns the list inside the pull-to-refresh wrapper once its adapter exists and holds
     * exactly count rows. The null check comes first because the adapter only appears after the
     * first reply. Because the count must match exactly, a caller can also wait for a reload, for
     * example from 2 rows to 3.
     */
    private static ListView waitForTeams(MyTeamActivity myTeam, final int count) {
        final ListView list = ((PullToRefreshListView) myTeam.findViewById(R.id.myTeamRefreshListView))
                .getRefreshableView();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    /**
     * Each row is built through the adapter with no recycled view, so the names come out in
     * adapter order even when the list has never been laid out.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.myTeamItemTvTeamName)).getText().toString());
        }
        return names;
    }

    @Test
    public void aPullUpPastTheLastPageEndsItsLoadingRow() {
        TestBackend.logIn("1");
        MyTeamActivity myTeam = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        waitForTeams(myTeam, 2);
        PullToRefreshListView refresh = (PullToRefreshListView) myTeam.findViewById(R.id.myTeamRefreshListView);
        // Robolectric gives the view no size, so it is measured and laid out at 1000 by 4000
        // pixels to give the touch handling real positions.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1000, 4000);
        // Down at y 2000, two moves to y 1000 at a fixed x of 500, then release: a pull-up of 1000
        // pixels. The backend has no page after the two teams user 1 already sees, so the toast
        // follows.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 2000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 15, MotionEvent.ACTION_MOVE, 500, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, 1000, 0));

        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        // the loading row under the list
        assertEquals(View.GONE, refresh.getChildAt(refresh.getChildCount() - 1).getVisibility());
    }

    /** ButterKnife takes the next click once the main looper has run. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    @Test
    public void createsTeamWithAvatarAndGame() throws IOException {
        TestBackend.logIn("1");
        final MyTeamActivity myTeam = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        ListView list = waitForTeams(myTeam, 2);
        assertEquals(Arrays.asList("夜猫战队", "星火战队"), names(list));

        click(myTeam.findViewById(R.id.myTeamTvAddTeam));
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // peek leaves the intent queued, so getNextStartedActivity below still receives
                // it.
                return shadowOf(myTeam).peekNextStartedActivity() != null;
            }
        });
        Intent create = shadowOf(myTeam).getNextStartedActivity();
        // The create screen is built from the intent the list started, so it gets the extras the
        // list put in.
        final CreateTeamActivity createTeam = Robolectric.buildActivity(CreateTeamActivity.class, create).setup().get();

        // the game: the user has teams of the first two games
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The click sits inside the condition, so it repeats on each check until a
                // BottomDialog is showing; the picker may not open before the screen's data has
                // arrived.
                click(createTeam.findViewById(R.id.teamInfoFyGame));
                return ShadowDialog.getLatestDialog() instanceof BottomDialog;
            }
        });
        ListView games = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bottomDialogGameSelectLv);
        // Position 0 is a game the user already has a team in, so it is refused with a toast, and
        // the dialog is opened again for the next pick.
        games.performItemClick(null, 0, 0);
        assertEquals("您已加入该游戏的战队", ShadowToast.getTextOfLatestToast());
        click(createTeam.findViewById(R.id.teamInfoFyGame));
        games = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bottomDialogGameSelectLv);
        // Position 2 is accepted; the saved team below records it as gameType "3".
        games.performItemClick(null, 2, 2);
        assertEquals("荒野求生", ((TextView) createTeam.findViewById(R.id.teamInfoTvGame)).getText().toString());

        // the avatar: picked from the album, cropped, uploaded
        click(createTeam.findViewById(R.id.teamInfoRlHead));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof BottomCammerDialog);
        // The second option starts the album picker, which the ACTION_PICK check confirms.
        picker.findViewById(R.id.tvBottomDialogTwo).performClick();
        Intent pick = shadowOf(createTeam).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(createTeam).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(createTeam).getNextStartedActivity();
        // The screen names its crop output file in EXTRA_OUTPUT. No crop app runs, so the test
        // writes seven bytes there itself, creating the parent directory first in case it does not
        // exist yet.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cropped);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        out.close();
        // The crop result carries no data; the upload reads the output file, as the length check
        // of 7 on the stored file shows.
        shadowOf(createTeam).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return "上传成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        ((EditText) createTeam.findViewById(R.id.teamInfoEtTeamName)).setText("疾风战队");
        click(createTeam.findViewById(R.id.teamInfoTvSubmit));
        // The create screen finishes only after the backend has answered, so the stored record is
        // read after that.
        TestBackend.waitForFinish(createTeam);
        JsonObject team = server.store().find("teams", "name", "疾风战队");
        assertEquals("3", team.get("gameType").getAsString());
        assertEquals("1", team.get("captainId").getAsString());
        String icon = team.get("icon").getAsString();
        assertEquals(7, server.store().getFile(icon).length);

        // back in my teams: the new team heads the list and opens
        shadowOf(myTeam).receiveResult(create, shadowOf(createTeam).getResultCode(),
                shadowOf(createTeam).getResultIntent());
        waitForTeams(myTeam, 3);
        // The same ListView is reused; its adapter now lists the new team first, ahead of the two
        // older ones.
        assertEquals(Arrays.asList("疾风战队", "夜猫战队", "星火战队"), names(list));
        // After the reload the list opens the new team's detail on its own, passing the stored id
        // as teamId.
        Intent detail = shadowOf(myTeam).getNextStartedActivity();
        assertEquals(TeamDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(team.get("id").getAsString(), detail.getStringExtra("teamId"));
    }

    @Test
    public void noTeamIsCreatedWithoutACompleteCard() {
        TestBackend.logIn("3");
        final MyTeamActivity myTeam = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        waitForTeams(myTeam, 1);

        click(myTeam.findViewById(R.id.myTeamTvAddTeam));
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // With user 3's single team, the add button shows an alert instead of opening the
                // create screen.
                return ShadowDialog.getLatestDialog() instanceof MyAlertView;
            }
        });
        assertNull(shadowOf(myTeam).getNextStartedActivity());
    }

    @Test
    public void cancelledCaptureStartsNoCrop() {
        TestBackend.logIn("1");
        // Built with no intent, so the screen gets no extras; the avatar steps need none.
        CreateTeamActivity createTeam = Robolectric.buildActivity(CreateTeamActivity.class).setup().get();
        click(createTeam.findViewById(R.id.teamInfoRlHead));
        // The third option starts the camera, which the capture action check confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBottomDialogThree).performClick();
        Intent capture = shadowOf(createTeam).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // A cancelled capture with null data must start nothing, not even the crop.
        shadowOf(createTeam).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(createTeam).getNextStartedActivity());
    }
}
