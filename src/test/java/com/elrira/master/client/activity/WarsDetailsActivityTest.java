/*
 * Opens a match's detail screen for match 1 against the local backend and checks its fields,
 * member grid and favourite button. open builds the screen through a controller and waits for the
 * title, so tests can later drive its lifecycle to force a reload. The favourite state is read
 * from the resource the button's background was created from, and the backend store is edited
 * between steps to show the screen follows new data. Logged-out and no-backend cases check that
 * the buttons start only the login screen or nothing at all.
 */
package com.elrira.master.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.http.HttpConnector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.BackendServer;

/**
 * Issue 7: a match's detail with its members, its favourite kept for the next visit, and the
 * member grid following a reload.
 */
@RunWith(RobolectricTestRunner.class)
public class WarsDetailsActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    /** Opens match 1 as the activities tab opens it and waits until it shows. */
    private ActivityController<WarsDetailsActivity> open() {
        // The match id goes in as an int extra, as the activities tab sends it.
        ActivityController<WarsDetailsActivity> controller = Robolectric.buildActivity(WarsDetailsActivity.class,
                new Intent().putExtra("matchId", 1)).setup();
        final WarsDetailsActivity screen = controller.get();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The title stays empty until the detail request answers.
                return text(screen, R.id.tvTitle).length() > 0;
            }
        });
        return controller;
    }

    private static String text(WarsDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int favouriteIcon(WarsDetailsActivity screen) {
        // The background's source resource tells which icon is shown: white_collect before the
        // favourite, white_hascollect after.
        return shadowOf(screen.findViewById(R.id.tvCollect).getBackground()).getCreatedFromResId();
    }

    private static int members(WarsDetailsActivity screen) {
        return ((GridView) screen.findViewById(R.id.gvJoiner)).getAdapter().getCount();
    }

    @Test
    public void detailShowsTheMatchAndItsFavouriteIsKept() {
        TestBackend.logIn("1");
        ActivityController<WarsDetailsActivity> controller = open();
        final WarsDetailsActivity screen = controller.get();
        assertEquals("城市网吧联赛·春季赛", text(screen, R.id.tvTitle));
        assertEquals("进行中", text(screen, R.id.tvStatus));
        assertEquals("我要报名", text(screen, R.id.btnApply));
        assertEquals("(3)", text(screen, R.id.numPeople));
        assertEquals(3, members(screen));
        // Match 1 starts without user 1's favourite, so the plain icon shows.
        assertEquals(R.drawable.white_collect, favouriteIcon(screen));

        screen.findViewById(R.id.tvCollect).performClick();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return favouriteIcon(screen) == R.drawable.white_hascollect;
            }
        });

        // a member leaves meanwhile: the grid follows the reload on the return to the screen
        server.store().find("activities", "id", "1").getAsJsonArray("members").remove(0);
        // Pausing and resuming is the return to the screen; numPeople going from (3) to (2) proves
        // the resume reloaded the detail.
        controller.pause().resume();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return text(screen, R.id.numPeople).equals("(2)");
            }
        });
        assertEquals(2, members(screen));
        // The first screen is destroyed so the check below rests on a newly built screen, not on
        // the state of this one.
        controller.pause().stop().destroy();

        assertEquals(R.drawable.white_hascollect, favouriteIcon(open().get()));
    }

    @Test
    public void favouriteWhenLoggedOutOpensLogin() {
        WarsDetailsActivity screen = open().get();
        screen.findViewById(R.id.tvCollect).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is opened with LOGIN_TYPE 2, the value this click passes.
        assertEquals(2, login.getIntExtra(LoginActivity.LOGIN_TYPE, -1));
        // The store's favourites count is unchanged at one, so the click recorded nothing while
        // logged out.
        assertEquals(1, server.store().list("activityFavors").size());
    }

    @Test
    public void withoutTheDetailTheMatchButtonsDoNothing() throws IOException {
        // The base URL points at a dead address before the screen is built, so its detail request
        // fails and a toast shows.
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        WarsDetailsActivity screen = Robolectric.buildActivity(WarsDetailsActivity.class,
                new Intent().putExtra("matchId", 1)).setup().get();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.shownToastCount() > 0;
            }
        });
        for (int id : new int[] {R.id.rlMatchPlace, R.id.rlMatchAward, R.id.btnApply, R.id.tvShare}) {
            screen.findViewById(id).performClick();
        }
        // The share click opens a dialog; its QQ button is pressed too, and with no detail none of
        // these clicks may start a screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.llQQ).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
