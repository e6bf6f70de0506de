/*
 * Tests ReleaseWarSuccessActivity, which is built from a war read out of the backend store, parsed
 * by Gson into YueZhan and passed as the "yueZhan" extra. The first test checks the share item's
 * toast, the bar link for war 1, and for war 2 a hidden bar button and a detail link that also
 * finishes the screen. The second opens YueZhanDetailsActivity for an id with no war and waits for
 * it to end with a toast.
 */
package com.elrira.master.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.entity.YueZhan;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Issue 7: after a war is published, the links to it and to its bar, and a share item; a war that
 * no longer exists ends its detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseWarSuccessActivityTest {

    /**
     * Replaced in every setUp; published() reads the wars from its store.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    private ReleaseWarSuccessActivity published(String warId) {
        // Parses the stored JSON of the war, so the screen gets the same fields the backend holds
        // for it.
        YueZhan war = new Gson().fromJson(server.store().find("wars", "id", warId), YueZhan.class);
        return Robolectric.buildActivity(ReleaseWarSuccessActivity.class,
                new Intent().putExtra("yueZhan", war)).setup().get();
    }

    @Test
    public void linksToTheWarAndItsBar() {
        ReleaseWarSuccessActivity screen = published("1");
        // The app this item shares to is not installed under Robolectric, so it only answers with
        // a toast.
        screen.findViewById(R.id.llWeChat).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btnGoBar).performClick();
        Intent bar = shadowOf(screen).getNextStartedActivity();
        assertEquals(InternetBarActivity.class.getName(), bar.getComponent().getClassName());
        // The bar link passes the war's bar id as a string extra.
        assertEquals("1", bar.getStringExtra("netbarId"));

        screen = published("2");
        // an online war has no bar
        assertEquals(View.GONE, screen.findViewById(R.id.btnGoBar).getVisibility());
        // The detail link passes the war's id as a string extra, and the success screen finishes
        // itself.
        screen.findViewById(R.id.btnWarDetail).performClick();
        Intent war = shadowOf(screen).getNextStartedActivity();
        assertEquals(YueZhanDetailsActivity.class.getName(), war.getComponent().getClassName());
        assertEquals("2", war.getStringExtra("id"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void detailOfAWarThatIsGoneEnds() {
        // The backend has no war with id 99; the screen shows a toast and finishes itself, which
        // waitForFinish polls for.
        final YueZhanDetailsActivity detail = Robolectric.buildActivity(YueZhanDetailsActivity.class,
                new Intent().putExtra("id", "99")).setup().get();
        TestBackend.waitForFinish(detail);
        assertEquals("约战不存在，页面即将结束!!!", ShadowToast.getTextOfLatestToast());
    }
}
