/*
 * Robolectric tests of AccountInformationActivity against the test backend. open() logs a user in,
 * taps 账户信息 on the security screen and waits in loaded() until tvWangYuNumber is filled. The first
 * test reaches the screen from the drawer instead, edits name, sex, city and avatar, and checks
 * each change through waitForUser in both the app's kept user and the store's user 1. It then
 * checks that a reopened screen shows the kept values. Other tests cover the third-party sign-in
 * rows, unbinding a bound Weibo row, and albums that list each MediaStore picture once after being
 * opened again.
 */
package com.elrira.master.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.StartApp;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.activity.WYMainActivity;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.ImageBean;
import com.elrira.master.client.view.MyAlertView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import backend.BackendServer;

/**
 * Issues 9 and 17: the account information, reached from the drawer's name and from 账户与安全:
 * name, sex, city and avatar edited and kept; the QQ, WeChat and Weibo rows, whose sign-in apps
 * are not installed here, and the unbinding of a bound one. Issue 23: the albums, opened again,
 * list each picture once.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInformationActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // The server is kept so tests can read users, binds, files and default heads from its
        // store.
        server = TestBackend.start();
    }

    /** Logs the user in, opens 账户与安全, taps 账户信息 and waits for the account. */
    private AccountInformationActivity open(String userId) {
        TestBackend.logIn(userId);
        AccountAndSecurityActivity security = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
        // ButterKnife takes the next click once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        security.findViewById(R.id.flUserInfo).performClick();
        // The activity returned by StartApp.next for the security screen is cast to the account
        // screen and waited on.
        return loaded((AccountInformationActivity) StartApp.next(security));
    }

    /** Once the account has come. */
    private static AccountInformationActivity loaded(final AccountInformationActivity info) {
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // A non-empty number field marks that the account has been loaded, since it stays
                // empty until then.
                return text(info, R.id.tvWangYuNumber).length() > 0;
            }
        });
        return info;
    }

    @Test
    public void nameSexCityAndAvatarAreSavedAndKept() throws IOException {
        // logged in, the main screen's drawer opens it from the user's name
        TestBackend.logIn("1");
        ActivityController<WYMainActivity> main = Robolectric.buildActivity(WYMainActivity.class).setup();
        main.get().findViewById(R.id.btnIKown).performClick();
        // Opening from the drawer's name covers the second entry point; open() covers the one from
        // 账户与安全.
        TestBackend.tapInDrawer(main.get(), R.id.tvName);
        AccountInformationActivity info = loaded((AccountInformationActivity) StartApp.next(main.get()));
        assertEquals("夜猫玩家", text(info, R.id.tvName));
        assertEquals("男", text(info, R.id.tvSex));
        assertEquals("北京市", text(info, R.id.tvLocation));

        // the name, typed into the input alert
        info.findViewById(R.id.rlName).performClick();
        MyAlertView input = shownAlert();
        ((EditText) input.findViewById(R.id.edtAlertInput)).setText("夜行侠");
        input.findViewById(R.id.btnAlertPositive).performClick();
        // waitForUser checks the app's kept user first and then the store, so the edit must reach
        // both.
        waitForUser("nickname", "夜行侠");

        // the sex, from the sheet's second button
        info.findViewById(R.id.rlSex).performClick();
        info.findViewById(R.id.tvIOSDialogSecond).performClick();
        // The sheet's second button stores sex "1", which the reopened screen later shows as "女".
        waitForUser("sex", "1");

        // the city, picked on the city screen
        info.findViewById(R.id.rlLocation).performClick();
        ShadowActivity.IntentForResult cityRequest = shadowOf(info).getNextStartedActivityForResult();
        // The city request must carry fromEditData set to true for the city screen used in
        // editing.
        assertTrue(cityRequest.intent.getBooleanExtra("fromEditData", false));
        final LocationCityActivity cities = Robolectric.buildActivity(LocationCityActivity.class, cityRequest.intent)
                .setup().get();
        final GridView grid = (GridView) cities.findViewById(R.id.gvLocationCity);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The grid holds three cities; position 1 is the one stored below as "上海市".
                return grid.getCount() == 3;
            }
        });
        grid.performItemClick(null, 1, 1);
        // Picking a city finishes the city screen, whose result is then passed back to the account
        // screen by hand.
        assertTrue(cities.isFinishing());
        shadowOf(info).receiveResult(cityRequest.intent, shadowOf(cities).getResultCode(),
                shadowOf(cities).getResultIntent());
        waitForUser("cityName", "上海市");

        // the avatar: the camera's picture, cropped, goes up as the part "avatar"
        // (the screen takes a tap on the header within 500 ms of its opening as one too many)
        sleep(500);
        info.findViewById(R.id.rlHeader).performClick();
        // the drawer opens and lays out its pages
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView heads = (GridView) info.findViewById(R.id.head_Gride);
        // The heads grid holds two entries ahead of the default heads: position 0 starts the
        // camera and position 1 opens the albums. With N default heads, the count is N + 2.
        assertEquals(2 + server.store().array("defaultHeads").size(), heads.getCount());
        heads.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult capture = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // No camera runs, so a picture is written to the path the capture intent gave as its
        // output, and the same is done for the crop's output.
        writePicture(new File(((android.net.Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(info).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        writePicture(new File(((android.net.Uri) crop.intent.getParcelableExtra("output")).getPath()));
        // The crop result is given an empty Intent, whereas the capture result is given null.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The old icon is read before the wait, so that the poll detects when the upload replaces
        // it.
        final String oldIcon = WangYuApplication.getUser(info).getIcon();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return !WangYuApplication.getUser(WangYuApplication.getGlobalContext()).getIcon().equals(oldIcon);
            }
        });
        String icon = WangYuApplication.getUser(info).getIcon();
        // The stored key starts with "avatar/1-", which ties the file to user 1. The file must
        // also exist in the store.
        assertTrue(icon, icon.startsWith("avatar/1-"));
        assertNotNull(server.store().getFile(icon));

        // back on the main screen, the drawer shows the new name; reopened, the screen shows them
        info.finish();
        // Pausing and resuming the main screen makes its drawer show the kept name again.
        main.pause().resume();
        assertEquals("夜行侠", text(main.get(), R.id.tvName));
        // Reopening through open("1") logs in again, so the values checked come back from the
        // backend.
        AccountInformationActivity again = open("1");
        assertEquals("夜行侠", text(again, R.id.tvName));
        assertEquals("女", text(again, R.id.tvSex));
        assertEquals("上海市", text(again, R.id.tvLocation));
        assertEquals(icon, WangYuApplication.getUser(again).getIcon());
        assertEquals(icon, server.store().find("users", "id", "1").get("iconMedia").getAsString());
    }

    @Test
    public void signInRowsSayTheirAppIsMissing() {
        AccountInformationActivity info = open("2");
        // User 2 starts with no binds, so each sign-in row reads "未绑定".
        assertEquals("未绑定", text(info, R.id.tvQQ));

        info.findViewById(R.id.rlQQ).performClick();
        assertEquals("未安装手机QQ", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.rlWeixin).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // the Weibo sign-in answers, on the main looper, that it was cancelled
        info.findViewById(R.id.rlWeiBo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微博绑定失败", ShadowToast.getTextOfLatestToast());

        assertEquals("未绑定", text(info, R.id.tvWeiBo));
        // The failed attempts must leave no bind for user 2 in the store.
        assertTrue(server.store().filter("thirdPartyBinds", "userId", "2").isEmpty());
    }

    @Test
    public void aBoundRowUnbindsAfterTheConfirmation() {
        final AccountInformationActivity info = open("1");
        // User 1 starts with a Weibo bind, so a tap asks for confirmation instead of signing in.
        assertEquals("已绑定", text(info, R.id.tvWeiBo));

        info.findViewById(R.id.rlWeiBo).performClick();
        MyAlertView confirm = shownAlert();
        assertEquals("确定解除微博绑定吗?", ((TextView) confirm.findViewById(R.id.tvAlertMessage)).getText().toString());
        confirm.findViewById(R.id.btnAlertPositive).performClick();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return text(info, R.id.tvWeiBo).equals("未绑定");
            }
        });
        // Unbinding removes user 1's bind records from the store as well as changing the label.
        assertTrue(server.store().filter("thirdPartyBinds", "userId", "1").isEmpty());
        // bound no more, a tap starts a sign-in again
        info.findViewById(R.id.rlWeiBo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微博绑定失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumsOpenedAgainListEachPictureOnce() {
        AccountInformationActivity info = open("1");
        // The same 500 ms wait as in the avatar test comes before the header tap.
        sleep(500);
        info.findViewById(R.id.rlHeader).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView heads = (GridView) info.findViewById(R.id.head_Gride);
        GridView albums = (GridView) info.findViewById(R.id.album_Gride);
        // the device's pictures: two in Camera, then one more in Pictures
        addPicture(info, "DCIM/Camera/", "1.jpg");
        addPicture(info, "DCIM/Camera/", "2.jpg");
        // Two pictures in "DCIM/Camera/" form one album. After "Pictures/3.jpg" is added there are
        // two albums, and opening again must give Camera 2 pictures and Pictures 1, not counts
        // that add up across openings.
        openAlbums(heads, albums, 1);
        addPicture(info, "Pictures/", "3.jpg");
        openAlbums(heads, albums, 2);
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            ImageBean album = (ImageBean) albums.getAdapter().getItem(i);
            // The album folder name is the last directory of the relative path, as "Camera" for
            // "DCIM/Camera/" shows.
            assertEquals(album.getFolderName().equals("Camera") ? 2 : 1, album.getImageCounts());
        }
    }

    private static void addPicture(Activity activity, String folder, String name) {
        ContentValues row = new ContentValues();
        // RELATIVE_PATH decides which folder, and so which album, each inserted row belongs to.
        row.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Taps the album entry among the heads and waits for the count of albums. */
    private static void openAlbums(GridView heads, final GridView albums, final int count) {
        // Position 1 among the heads is the albums entry, the one after the camera.
        heads.performItemClick(null, 1, 1);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return albums.getAdapter().getCount() == count;
            }
        });
    }

    private MyAlertView shownAlert() {
        MyAlertView shown = null;
        // Shown dialogs include ones already dismissed, so only a MyAlertView still showing
        // counts; the last one found is used.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MyAlertView && dialog.isShowing()) {
                shown = (MyAlertView) dialog;
            }
        }
        assertNotNull(shown);
        return shown;
    }

    /** Waits until the kept user's field has the value. */
    private void waitForUser(final String field, final String value) {
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The kept user is serialised with Gson so that one helper can read nickname, sex
                // or cityName by field name.
                JsonObject user = new Gson().toJsonTree(WangYuApplication.getUser(WangYuApplication.getGlobalContext()))
                        .getAsJsonObject();
                return value.equals(user.get(field).getAsString());
            }
        });
        // Only user 1's record is checked in the store, matching the user these edits are made on.
        assertEquals(value, server.store().find("users", "id", "1").get(field).getAsString());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep is turned into an AssertionError so that the test fails instead
            // of going on early.
            throw new AssertionError(e);
        }
    }

    private static void writePicture(File file) throws IOException {
        // The parent directories are created because the camera and crop paths may not exist yet.
        file.getParentFile().mkdirs();
        // A 400×400 bitmap filled with a solid colour and saved as a JPEG at quality 90 serves as
        // the picture.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2B6CB0);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
