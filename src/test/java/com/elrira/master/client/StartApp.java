/*
 * Drives the app under Robolectric from its launcher to the main screen and prints a text summary
 * of that screen, using the local BackendServer for data. toMainScreen walks the screens through
 * next. next polls the shadow of the current screen for the Intent it started, then builds that
 * activity from it, so each step needs the screen before it to have fired its Intent. describe
 * reads the city, the tabs, the first tab's bar rows and the drawer rows by view id. All waiting
 * goes through TestBackend.waitUntil, and TestBackend.start must run first so the screens'
 * requests reach the local server.
 */
package com.elrira.master.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.activity.BootPageActivity;
import com.elrira.master.client.activity.StartAcitivity;
import com.elrira.master.client.activity.WYMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, {@code mvn -B -q test -Dtest=StartApp} (left out of the default
 * test run in pom.xml). It starts the backend stand-in (stubs/backend) on 127.0.0.1, points the
 * app at it and starts the launcher, StartAcitivity, under Robolectric; it lets the splash pass
 * (and, this being a first start, goes on from the boot page and the guide as a user would) and
 * prints what the main screen shows: the city in its title bar, the tabs, the first tab's items and the
 * drawer's rows. The location is the Baidu location stand-in's (its system properties, which
 * -D on the command line sets).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Must come first: the main screen asks for the nearby bars as soon as it is set up, and
        // HttpConnector has to point at the local server by then.
        TestBackend.start();
        System.out.println(describe(toMainScreen()));
    }

    /**
     * From the launcher to the main screen with its first tab loaded: the splash, then (on a
     * first start) the boot page and the guide.
     */
    public static WYMainActivity toMainScreen() {
        // setup runs create, start and resume, so the launcher has already scheduled its move to
        // the next screen when next starts polling.
        Activity screen = Robolectric.buildActivity(StartAcitivity.class).setup().get();
        screen = next(screen);
        // The boot page appears only on a first start; otherwise the splash leads straight to the
        // main screen and this branch is skipped.
        if (screen instanceof BootPageActivity) {
            screen.findViewById(R.id.btnEnter).performClick();
            screen = next(screen);
        }
        // The cast fails with ClassCastException if the launcher chain ends anywhere other than
        // the main screen.
        final WYMainActivity main = (WYMainActivity) screen;
        // The guide overlay is clicked away only when it is showing, so a start that skips it
        // still works.
        if (main.findViewById(R.id.rlMainGuide).getVisibility() == View.VISIBLE) {
            main.findViewById(R.id.btnIKown).performClick();
        }
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // the nearby bars' reply has come once the "查看全部" button is in their list
                ViewGroup bars = (ViewGroup) main.findViewById(R.id.master_recommend);
                // A null group means the first tab's layout is not there yet, which counts the
                // same as no reply.
                return bars != null && bars.getChildCount() > 0;
            }
        });
        return main;
    }

    /**
     * Waits for the screen to start another (the splash waits 3 s) and starts that one from its
     * Intent, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static Activity next(final Activity from) {
        // A one-element array lets the anonymous Condition hand back the Intent it found, since a
        // captured local must be final.
        final Intent[] started = new Intent[1];
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // getNextStartedActivity removes the Intent it returns, so a found Intent is used
                // once; each poll also runs the main looper, which lets delayed posts such as the
                // splash timer fire.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        try {
            // The target class is loaded from the Intent's component name; the unchecked cast is
            // what the annotation covers.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                    started[0].getComponent().getClassName());
            // Building with the started Intent keeps its extras visible to the new screen through
            // getIntent.
            return Robolectric.buildActivity(screen, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded ends the test as a failure rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** What the main screen shows, as lines of text. */
    public static String describe(WYMainActivity main) {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(main.getClass().getSimpleName()).append('\n');
        out.append("city: ").append(text(main, R.id.iv_left_text)).append('\n');
        // The current page is shown in brackets; with page 1 current and tab texts A, B, C the
        // line reads "tabs: A [B] C".
        int current = ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem();
        int[] tabs = {R.id.tv_bar, R.id.tv_activity, R.id.tv_handgame};
        out.append("tabs:");
        for (int i = 0; i < tabs.length; i++) {
            String tab = text(main, tabs[i]);
            out.append(' ').append(i == current ? "[" + tab + "]" : tab);
        }
        out.append('\n');

        out.append("first tab:\n");
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.advertisement_dots);
        // The banner's dots group may be absent, in which case no banner line is written.
        if (banner != null) {
            out.append("  banner: ").append(banner.getChildCount()).append(" pages\n");
        }
        ViewGroup bars = (ViewGroup) main.findViewById(R.id.master_recommend);
        for (int i = 0; i < bars.getChildCount(); i++) {
            View row = bars.getChildAt(i);
            // The plain TextView child is the trailing button of the bar list, printed in
            // parentheses; every other child is a bar row.
            if (row instanceof TextView) {
                out.append("  (").append(((TextView) row).getText()).append(")\n");
                continue;
            }
            out.append("  ").append(text(row, R.id.tv_bar_name));
            // A mark is printed with its own text only when visible; a row showing only the
            // discount reads "name [discount text] | address | price | distance".
            int[] marks = {R.id.iv_schedule, R.id.iv_recommend, R.id.discount};
            for (int mark : marks) {
                if (row.findViewById(mark).getVisibility() == View.VISIBLE) {
                    out.append(" [").append(text(row, mark)).append(']');
                }
            }
            // The hot mark has no text to read, so a fixed "[hot]" stands for it.
            if (row.findViewById(R.id.hot_netbar).getVisibility() == View.VISIBLE) {
                out.append(" [hot]");
            }
            out.append(" | ").append(text(row, R.id.tv_bar_address))
                    .append(" | ").append(text(row, R.id.tv_bar_hourprice))
                    .append(" | ").append(text(row, R.id.tv_bar_distance)).append('\n');
        }
        if (main.findViewById(R.id.noData).getVisibility() == View.VISIBLE) {
            out.append("  (no bars)\n");
        }

        out.append("drawer: ").append(text(main, R.id.tvName))
                .append(" | ").append(text(main, R.id.infoMySelf)).append('\n');
        ListView rows = (ListView) main.findViewById(R.id.lvMine);
        // getChildCount counts only the rows the ListView has laid out, not every item of its
        // adapter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            out.append("  ").append(text(row, R.id.tvTitle));
            if (row.findViewById(R.id.drop).getVisibility() == View.VISIBLE) {
                out.append(" (").append(text(row, R.id.drop)).append(')');
            }
            out.append('\n');
        }
        return out.toString();
    }

    /**
     * Assumes the id names a TextView on that screen; a missing view gives NullPointerException
     * and another type gives ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
