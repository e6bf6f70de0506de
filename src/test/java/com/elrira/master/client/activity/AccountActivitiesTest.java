/*
 * Tests login, registration with an invitation code and password reset by driving the screens as a
 * user would: opening login from the main screen's drawer, typing into fields, clicking, and
 * waiting for the backend's replies. After the main screen, each screen is built by hand from the
 * Intent its predecessor started, and a result meant for startActivityForResult is handed back
 * with receiveResult. SMS codes are read from the server's log. setUp gives each test a fresh
 * store and a main screen with its guide dismissed.
 */
package com.elrira.master.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/** Issue 4: log in, register, reset the password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {

    private BackendServer server;
    private ActivityController<WYMainActivity> main;

    @Before
    public void setUp() {
        // start resets the store, so a password changed or a user registered in one test is gone
        // in the next.
        server = TestBackend.start();
        // the app's home screen, from whose drawer the login screen is opened; a first start
        // covers it with the guide (the drawer hidden) until "我知道了"
        main = Robolectric.buildActivity(WYMainActivity.class).setup();
        // The guide hides the drawer on a first start, and openLogin needs the drawer, so it is
        // dismissed here.
        main.get().findViewById(R.id.btnIKown).performClick();
    }

    @Test
    public void logInShowsTheUserInTheDrawerAndKeepsTheName() {
        // logIn returns as soon as the screen finishes or a new toast appears; finishing is the
        // success case.
        LoginActivity login = logIn("13800000001", "123456");
        assertTrue(login.isFinishing());

        // pause and resume run the main screen's lifecycle callbacks again, which is when the test
        // expects the drawer to show the logged-in user's name.
        main.pause().resume();
        assertEquals("夜猫玩家", text(main.get(), R.id.tvName));
        // With no user, tapping the drawer's name opens login again, and its name field should
        // show the number used last.
        WangYuApplication.clearUser();
        assertEquals("13800000001", text(openLogin(), R.id.edtUserName));
    }

    @Test
    public void refusedLoginShowsTheServersMessage() {
        LoginActivity login = logIn("13800000001", "wrong-password");

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refused login leaves no user stored.
        assertNull(WangYuApplication.getUser(login));
    }

    @Test
    public void registerWithInvitationCodeThenLogIn() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btnRegister).performClick();
        RegisterActivity register = start(RegisterActivity.class, login);

        // the invitation code, checked and handed back
        register.findViewById(R.id.rlHandle).performClick();
        // The invitation screen is started for a result, so its Intent is taken from the
        // for-result queue and built here.
        Intent codeIntent = shadowOf(register).getNextStartedActivityForResult().intent;
        InputCodeActivity inputCode = Robolectric.buildActivity(InputCodeActivity.class, codeIntent).setup().get();
        type(inputCode, R.id.edtCode, "WY2016");
        inputCode.findViewById(R.id.btnSure).performClick();
        TestBackend.waitForFinish(inputCode);
        // Hands the invitation screen's result code and Intent back to the register screen, as the
        // system would on its return.
        shadowOf(register).receiveResult(codeIntent, shadowOf(inputCode).getResultCode(),
                shadowOf(inputCode).getResultIntent());

        // The SMS log tags a registration request with type "1" and a password reset with type
        // "2".
        SetPwdActivity setPwd = verifyNumber(register, "13912345678", "1");
        // The code accepted on the invitation screen travels to the password screen as the
        // "invitationCode" extra.
        assertEquals("WY2016", setPwd.getIntent().getStringExtra("invitationCode"));
        type(setPwd, R.id.edtPwdOnce, "secret7");
        type(setPwd, R.id.edtPwdSecond, "secret7");
        setPwd.findViewById(R.id.btnSure).performClick();
        TestBackend.waitForFinish(setPwd);

        User user = WangYuApplication.getUser(setPwd);
        assertEquals("13912345678", user.getTelephone());
        WangYuApplication.clearUser();
        assertTrue(logIn("13912345678", "secret7").isFinishing());
        main.pause().resume();
        assertEquals("13912345678", text(main.get(), R.id.tvName));
    }

    @Test
    public void resetPasswordThenTheNewOneLogsInAndTheOldIsRefused() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tvForgetPwd).performClick();
        GetBackPwdActivity getBack = start(GetBackPwdActivity.class, login);

        SetPwdActivity setPwd = verifyNumber(getBack, "13800000001", "2");
        type(setPwd, R.id.edtPwdOnce, "newpass1");
        type(setPwd, R.id.edtPwdSecond, "newpass1");
        setPwd.findViewById(R.id.btnSure).performClick();
        TestBackend.waitForFinish(setPwd);
        assertEquals("修改成功请重新登陆", ShadowToast.getTextOfLatestToast());

        // After the reset the old password is refused with the same message as any wrong password.
        assertFalse(logIn("13800000001", "123456").isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn("13800000001", "newpass1").isFinishing());
    }

    @Test
    public void setPwdBackButtonCloses() {
        // Built straight from an Intent with FromWhere 2, without the flow before it, since only
        // the back button is under test.
        Intent intent = new Intent(main.get(), SetPwdActivity.class).putExtra("FromWhere", 2);
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, intent).setup().get();

        setPwd.findViewById(R.id.rlBack).performClick();

        assertTrue(setPwd.isFinishing());
    }

    /**
     * As a logged-out user opens the login screen: the title bar's left button opens the drawer,
     * a tap on the name closes it, and once it is closed the login screen starts.
     */
    private LoginActivity openLogin() {
        TestBackend.tapInDrawer(main.get(), R.id.tvName);
        return start(LoginActivity.class, main.get());
    }

    /** Types the name and password, taps login and waits for the reply. */
    private LoginActivity logIn(String name, String password) {
        final LoginActivity login = openLogin();
        type(login, R.id.edtUserName, name);
        type(login, R.id.edtPassword, password);
        // The count is taken before the click so that only a toast shown by this login counts; a
        // refusal shows a toast and keeps the screen open.
        final int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.btnLogin).performClick();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return login.isFinishing() || ShadowToast.shownToastCount() > toasts;
            }
        });
        return login;
    }

    /**
     * On RegisterActivity or GetBackPwdActivity: types the number, asks for the code, types the
     * code the stand-in logged, taps next and opens the SetPwdActivity it starts.
     */
    private SetPwdActivity verifyNumber(final Activity screen, String mobile, String type) {
        type(screen, R.id.edtPhoneNum, mobile);
        screen.findViewById(R.id.btnAuthCode).performClick();
        // Matches a whole log line; for "SMS to 13912345678: code 4821 (type 1)" group 1 is
        // "4821".
        final Pattern sms = Pattern.compile("SMS to " + mobile + ": code (\\d+) \\(type " + type + "\\)");
        final String[] code = new String[1];
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The whole log is scanned on every round and the last match wins, so the newest
                // code for this number and type is kept.
                for (String line : server.getLog()) {
                    Matcher m = sms.matcher(line);
                    if (m.matches()) {
                        code[0] = m.group(1);
                    }
                }
                // Also waits for btnAuthCode to be disabled, so the screen has handled the request
                // before the code is typed.
                return code[0] != null && !screen.findViewById(R.id.btnAuthCode).isEnabled();
            }
        });
        type(screen, R.id.edtAuthCode, code[0]);
        screen.findViewById(R.id.btnNext).performClick();
        // The screen finishes once it has started the password screen, so its started Intent is
        // ready to read.
        TestBackend.waitForFinish(screen);
        return start(SetPwdActivity.class, screen);
    }

    private <T extends Activity> T start(Class<T> type, Activity from) {
        // Takes and removes the next started Intent and checks it names the expected class before
        // building that screen from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * setText fills the field directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
