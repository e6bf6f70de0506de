/*
 * Opens the main screen with Robolectric against the local backend and checks its guide, tabs,
 * home content, drawer and version check. open dismisses the guide and hands over to loaded, which
 * waits until the home tab's bars have been bound, since its requests answer asynchronously. Tests
 * that need a logged-in user or a newer version change the backend store or preferences before
 * opening the screen, because the screen reads them as it starts. shownDialog searches all shown
 * dialogs, as more than one may be open at once.
 */
package com.elrira.master.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.fragment.FragmentActivities;
import com.elrira.master.client.fragment.FragmentInternetBar;
import com.elrira.master.client.fragment.FragmentYueZhan;
import com.elrira.master.client.upload.file.DownloadService;
import com.elrira.master.client.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Issue 3: the main screen as it opens: the first-run guide, the three tabs with the first
 * one's banners and bars, the drawer's rows and name; for a logged-in user the name and the
 * unread count; and the version check's download.
 */
@RunWith(RobolectricTestRunner.class)
public class WYMainActivityTest {

    /**
     * The backend's store is edited directly to set up users and the offered version.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // a new process: the home tab loads when it is first shown
        FragmentInternetBar.IsFirstLoadData = true;
    }

    /** The main screen on a first start: the guide covers it until "我知道了". */
    private static WYMainActivity open() {
        WYMainActivity main = Robolectric.buildActivity(WYMainActivity.class).setup().get();
        // Dismisses the guide; until then the drawer layout stays hidden and the first tab does
        // not load.
        main.findViewById(R.id.btnIKown).performClick();
        return loaded(main);
    }

    /** Once the first tab's bars have come. */
    private static WYMainActivity loaded(final WYMainActivity main) {
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // the bars, then the "查看全部" button
                ViewGroup bars = (ViewGroup) main.findViewById(R.id.master_recommend);
                return bars != null && bars.getChildCount() > 1;
            }
        });
        return main;
    }

    /** The dialog showing this message (the located city's own dialog may show too). */
    private static Dialog shownDialog(String message) {
        // Every shown dialog is checked rather than the latest, because another dialog may have
        // opened on top; a missing message fails the test through the AssertionError.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && message.equals(text(dialog.getWindow().getDecorView(), R.id.tvAlertMessage))) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + message);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithGuideTabsFirstTabAndDrawer() {
        WYMainActivity main = Robolectric.buildActivity(WYMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlMainGuide).getVisibility());
        // The drawer layout stays gone while the guide covers the screen.
        assertEquals(View.GONE, main.findViewById(R.id.drawer_layout).getVisibility());
        main.findViewById(R.id.btnIKown).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rlMainGuide).getVisibility());
        loaded(main);

        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        List<Class<?>> tabs = new ArrayList<Class<?>>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Only each page's class is compared, so getItem is called just to learn its type.
            tabs.add(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        assertEquals(Arrays.<Class<?>>asList(FragmentInternetBar.class, FragmentActivities.class,
                FragmentYueZhan.class), tabs);
        assertEquals(0, pager.getCurrentItem());

        // the stand-in's four banners, and its five bars nearest to the location fix
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.advertisement_dots)).getChildCount());
        ViewGroup bars = (ViewGroup) main.findViewById(R.id.master_recommend);
        // The extra child is the trailing "查看全部" button after the five bars.
        assertEquals(5 + 1, bars.getChildCount());
        assertEquals("海风网咖", text(bars.getChildAt(0), R.id.tv_bar_name));

        // With no stored user the name field shows the registration prompt.
        assertEquals("点击注册登录", text(main, R.id.tvName));
        ListView rows = (ListView) main.findViewById(R.id.lvMine);
        List<String> titles = new ArrayList<String>();
        // Only rows currently laid out are read, so all six drawer rows must be on screen for the
        // list to match.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(text(rows.getChildAt(i), R.id.tvTitle));
        }
        assertEquals(Arrays.asList("我的订单", "我的约战", "我的赛事", "我的消息", "我的收藏", "我的红包"), titles);
    }

    @Test
    public void loggedInUserSeesNameAndUnreadCounts() {
        // user 1's unread messages in the stand-in: one order, one activity, one system message
        PreferencesUtil.setUser(RuntimeEnvironment.getApplication(),
                server.store().find("users", "id", "1").toString());
        final WYMainActivity main = open();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The badge becomes visible only once the unread counts have arrived.
                return main.findViewById(R.id.main_drop).getVisibility() == View.VISIBLE;
            }
        });
        // The badge shows the three unread messages added together as one number.
        assertEquals("3", text(main, R.id.main_drop));
        assertEquals("夜猫玩家", text(main, R.id.tvName));
    }

    @Test
    public void newerVersionOffersTheDownloadAndTheServiceFetchesIt() throws Exception {
        // Raising the stored versionCode to 2 is what makes the check offer a download.
        server.store().object("version").addProperty("versionCode", 2);
        open();

        // the offer, then (on a mobile network) the confirmation
        shownDialog("检测到当前版本已更新，确认下载?").findViewById(R.id.btnAlertPositive).performClick();
        shownDialog("当前不是wifi环境，确认要继续下载吗?").findViewById(R.id.btnAlertPositive).performClick();

        // Robolectric records the service start on the application instead of running it, so the
        // intent is taken from there.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // The download URL is built from the backend's base URL and the apk's file name.
        assertEquals(server.getBaseUrl() + "download/master-client-1.apk", start.getStringExtra("apkUrl"));
        // The service is created and its start command run by hand, with flags 0 and start id 1,
        // to perform the download the intent asks for.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        final File apk = new File(RuntimeEnvironment.getApplication()
                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "master-client-1.apk");
        // The download completes asynchronously; the file appearing in the app's downloads
        // directory ends the wait.
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return apk.exists();
            }
        });
        assertEquals("master client 1.0 package (stand-in file)",
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
