/*
 * Tests InternetBarActivity, opened with a netbarId extra of "1", while user 1 is logged in.
 * open() builds the screen and polls until the bar's name shows, so each test begins after the
 * detail has arrived. The first test checks the detail's fields, images and wars, sets the
 * favourite, and checks that a newly built screen shows it as set. The second serves a generated
 * 30 by 20 PNG as the bar's icon while its cache file path is a directory, and checks that the
 * icon still shows. The third makes the detail request fail and checks that the buttons then only
 * toast or start nothing.
 */
package com.elrira.master.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.util.BitmapCache;
import com.elrira.master.client.util.BitmapRequestQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import backend.BackendServer;

/**
 * Issue 5: a bar's detail, and its favourite kept after leaving and reopening the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetBarActivityTest {

    /**
     * Replaced in every setUp; the icon test writes a file into its store.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // logged in as the stand-in's user 1, stored as LoginActivity stores it
        TestBackend.logIn("1");
    }

    /** Opens bar 1's detail as the list opens it and waits until it shows. */
    private ActivityController<InternetBarActivity> open() {
        // setup() runs create, start and resume, but the detail reply comes later on another
        // thread, hence the wait below.
        ActivityController<InternetBarActivity> controller = Robolectric.buildActivity(InternetBarActivity.class,
                new Intent().putExtra("netbarId", "1")).setup();
        final InternetBarActivity screen = controller.get();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // An empty name means the detail has not been applied yet.
                return text(screen, R.id.netbar_name).length() > 0;
            }
        });
        return controller;
    }

    /**
     * Casts the view found by id to TextView; a wrong id fails the test with an exception.
     */
    private static String text(InternetBarActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reports which drawable resource the favourite image was created from, so the test compares
     * resource ids instead of bitmaps.
     */
    private static int favouriteIcon(InternetBarActivity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.iv_title_left)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsTheBarAndItsFavouriteIsKept() {
        ActivityController<InternetBarActivity> controller = open();
        final InternetBarActivity screen = controller.get();
        assertEquals("星河网咖", text(screen, R.id.netbar_name));
        assertEquals("¥5/小时", text(screen, R.id.netbar_price));
        assertEquals("01000000001", text(screen, R.id.netbar_Telephone));
        assertEquals("城东区星河路1号", text(screen, R.id.netbar_address));
        assertEquals("工作日下午上网八折", text(screen, R.id.discount_text));
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.netbarImages)).getChildCount());
        LinearLayout wars = (LinearLayout) screen.findViewById(R.id.netbar_centent);
        assertEquals(2, wars.getChildCount());
        assertEquals("周五晚五排约战", ((TextView) wars.getChildAt(0).findViewById(R.id.tv_YzTitle)).getText().toString());
        // Not yet a favourite: the plain collection icon.
        assertEquals(R.drawable.icon_collection, favouriteIcon(screen));

        // The favourite goes to the backend, and the icon changes only after the reply, so the
        // test polls for it.
        screen.findViewById(R.id.iv_title_left).performClick();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return favouriteIcon(screen) == R.drawable.icon_collectioned;
            }
        });
        // Destroying the first screen means the reopened one can learn the favourite only from a
        // fresh request, not from state held in the activity.
        controller.pause().stop().destroy();

        InternetBarActivity reopened = open().get();
        assertEquals(R.drawable.icon_collectioned, favouriteIcon(reopened));
    }

    @Test
    public void downloadedIconShowsWhenItsCacheFileCannotBeWritten() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 30-pixel-wide image, so the width alone tells the downloaded icon apart from the
        // launcher icon.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.store().putFile("netbar/1.png", png.toByteArray());
        // a fresh image queue: an earlier test's request for this icon, whose reply its end cut
        // off, would keep this one waiting behind it
        BitmapRequestQueue.rQueue = null;
        // a folder where the icon's cache file would go
        BitmapCache.getInstance(RuntimeEnvironment.getApplication())
                .getFile("http://img.netbar-share.example/netbar/1.png").mkdirs();
        // Dropping the memory cache makes the screen fetch the icon over the network instead of
        // reusing one from an earlier test.
        BitmapCache.clearMemoryCache();

        // open() waits only for the name, so the icon download may still be running here.
        final ImageView icon = (ImageView) open().get().findViewById(R.id.netbar_head);
        // the launcher icon shows until the download has been handled
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The wait also ends on a null bitmap, so that case reaches the assertion below as
                // a failure instead of running the wait out.
                Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
                return shown == null || shown.getWidth() == 30;
            }
        });
        assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
    }

    @Test
    public void withoutTheDetailTheBarsButtonsDoNothing() throws IOException {
        // Set before the screen is built, so its very first detail request fails.
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        InternetBarActivity screen = Robolectric.buildActivity(InternetBarActivity.class,
                new Intent().putExtra("netbarId", "1")).setup().get();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.shownToastCount() > 0;
            }
        });
        // Favourite, call and navigation are tapped with no detail loaded; only the latest toast,
        // the one from navigation, is checked.
        screen.findViewById(R.id.iv_title_left).performClick();
        screen.findViewById(R.id.netbar_Telephone_btn).performClick();
        screen.findViewById(R.id.netbar_navi).performClick();
        assertEquals("该网吧暂无数据", ShadowToast.getTextOfLatestToast());
        // The title's right button opens a dialog whose llWeChat entry must start no activity
        // without a loaded detail.
        screen.findViewById(R.id.iv_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llWeChat).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
