/*
 * One end-to-end Robolectric test of the password row on AccountAndSecurityActivity. It sets up
 * user 3 without a password, then checks that the row reads "设置" and that setting a password
 * through SetThePasswordActivity turns the row to "修改". It then checks that
 * ImputOldPasswordActivity refuses a wrong old password and accepts the right one. Finally, a
 * fresh LoginActivity must log in as user 3 with the new password. Results between the separately
 * built activities are passed by hand with receiveResult.
 */
package com.elrira.master.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.activity.WYMainActivity;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Issue 9: 账户与安全's password row: a user without a password sets one, then changes it, and
 * the new one logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSecurityActivityTest {

    @Test
    public void setThenChangeThePasswordAndLogInWithTheNewOne() {
        // The server is kept so the test can read and change user 3's record in its store.
        BackendServer server = TestBackend.start();
        // the app's home, under which the screens open
        Robolectric.buildActivity(WYMainActivity.class).setup();
        // user 3 as one who has no password yet
        JsonObject stored = server.store().find("users", "id", "3");
        // Removing the password and setting isPasswordNull to 1 puts user 3 in the no-password
        // state. The record is then set as the app's current user.
        stored.remove("password");
        stored.addProperty("isPasswordNull", 1);
        WangYuApplication.setUser(new Gson().fromJson(stored, User.class));

        AccountAndSecurityActivity security = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
        // Idling the main looper runs the screen's queued work before the row's label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设置", text(security, R.id.tvPassword));

        security.findViewById(R.id.flPassword).performClick();
        ShadowActivity.IntentForResult setRequest = shadowOf(security).getNextStartedActivityForResult();
        SetThePasswordActivity set = Robolectric.buildActivity(SetThePasswordActivity.class, setRequest.intent)
                .setup().get();
        type(set, R.id.edtSetPasswordOnce, "first1");
        type(set, R.id.edtSetPasswordSecond, "first1");
        set.findViewById(R.id.btnSetPassword).performClick();
        TestBackend.waitForFinish(set);
        // Robolectric does not pass results between these activities, so the set screen's result
        // code and intent are handed to the security screen here.
        shadowOf(security).receiveResult(setRequest.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        assertEquals("修改", text(security, R.id.tvPassword));

        // now the row changes the password; a wrong old one is refused
        shadowOf(Looper.getMainLooper()).idle();
        security.findViewById(R.id.flPassword).performClick();
        Intent changeIntent = shadowOf(security).getNextStartedActivity();
        final ImputOldPasswordActivity change = Robolectric.buildActivity(ImputOldPasswordActivity.class, changeIntent)
                .setup().get();
        type(change, R.id.edtOldPassword, "wrong1");
        type(change, R.id.edtNewPasswordOnce, "second2");
        type(change, R.id.edtNewPasswordSecond, "second2");
        change.findViewById(R.id.btnChangePassword).performClick();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return "原密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused old password must leave the change screen open, so the same screen can retry
        // with the right one.
        assertFalse(change.isFinishing());
        type(change, R.id.edtOldPassword, "first1");
        change.findViewById(R.id.btnChangePassword).performClick();
        TestBackend.waitForFinish(change);

        // Clearing the user first means the login below starts logged out. An id of "3" can then
        // come only from the new password matching user 3.
        WangYuApplication.clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtUserName, "13800000003");
        type(login, R.id.edtPassword, "second2");
        login.findViewById(R.id.btnLogin).performClick();
        TestBackend.waitForFinish(login);
        assertEquals("3", WangYuApplication.getUser(login).getId());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
