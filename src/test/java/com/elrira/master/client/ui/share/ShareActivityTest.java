/*
 * Drives the share sheet through its three Weibo outcomes against the test backend. open() builds
 * a ShareBean whose share and image addresses point at the backend and starts the sheet with it
 * under the "shareBean" extra. Without a stored Weibo login the sheet cancels at once. With one
 * stored, it fetches the image and finishes. A success code delivered by newIntent makes the
 * backend award the share task's coins.
 */
package com.elrira.master.client.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.elrira.master.client.TestBackend;
import com.elrira.master.client.entity.ShareBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import backend.BackendServer;

/**
 * Issue 14: the share sheet, started by its Intent with a ShareBean, runs its Weibo flow through
 * the Weibo stand-in (no Weibo client installed here), and reports the share task after a
 * successful share.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    private ActivityController<ShareActivity> open() {
        ShareBean bean = new ShareBean();
        bean.setShareTitle("网鱼网咖");
        bean.setShareContent("快来订座吧!");
        bean.setShareUrl(server.getBaseUrl() + "share/netbar/1");
        bean.setShareImgUrl(server.getBaseUrl() + "share/netbar/1.png");
        // setup() runs the full create-start-resume sequence, so the sheet's flow has already
        // begun when open() returns.
        return Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("shareBean", bean)).setup();
    }

    @Test
    public void withoutAWeiboLoginTheSignInIsCancelledAndTheSheetCloses() {
        ShareActivity sheet = open().get();

        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void withAStoredWeiboLoginTheImageIsFetchedAndTheShareSent() {
        Bitmap image = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The 30 by 20 image is stored as PNG at the path the ShareBean's image address names, so
        // the width check later shows the bitmap came from there.
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.store().putFile("share/netbar/1.png", png.toByteArray());
        // The login is written under the SharedPreferences name the sheet reads before building
        // the activity; expires_in is set an hour ahead (3600000 ms) so it counts as valid.
        RuntimeEnvironment.getApplication().getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit()
                .putString("uid", "1").putString("access_token", "weibo-token")
                .putLong("expires_in", System.currentTimeMillis() + 3600000).commit();

        final ShareActivity sheet = open().get();
        TestBackend.waitForFinish(sheet);

        // the image came from the share's address, and the share went to the Weibo client, which
        // is not installed: it ends as cancelled
        assertEquals(30, sheet.downloadedBitmap.getWidth());
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSuccessfulShareReportsTheShareTask() {
        TestBackend.logIn("1");
        // The balance is read before sharing, so the check below looks only for the 10 coins this
        // share adds.
        final int coins = coins();
        ActivityController<ShareActivity> sheet = open();

        // the Weibo client's answer as it comes back to the sheet
        sheet.newIntent(new Intent().putExtra("errCode", 0));

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The task report is asynchronous, so the test polls until the balance has risen
                // by exactly 10.
                return coins() == coins + 10;
            }
        });
    }

    private int coins() {
        // Reads user 1's coin count straight from the backend's store instead of through the app.
        return server.store().find("userCoins", "userId", "1").get("coin").getAsInt();
    }
}
