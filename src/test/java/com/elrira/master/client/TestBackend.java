/*
 * Shared helpers that run a BackendServer in the test JVM, point HttpConnector and the JVM's HTTP
 * proxy at it, and let tests wait for replies by running Robolectric's main looper. start is the
 * entry every test calls first. The server sits in a static field and is reused, only reset
 * between tests. waitUntil is the polling loop under waitForCount, waitForFinish and
 * failedPullUpThenAgain. Other helpers act out gestures Robolectric does not run by itself, such
 * as drawer slide frames and drags, and deadAddress and answeringAddress give endpoints for
 * failure cases.
 */
package com.elrira.master.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.http.HttpConnector;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The shared test helper: the backend stand-in (stubs/backend) on 127.0.0.1, and the wait for
 * the replies that HttpConnector hands to the main looper.
 */
public class TestBackend {

    /**
     * Upper bound for waitUntil, in milliseconds: 10000 is the 10 s named in its comment.
     */
    private static final long TIMEOUT_MS = 10000;

    /**
     * Null until the first start; after that one server, and so one port, serves every test in the
     * JVM.
     */
    private static BackendServer server;

    /**
     * Starts the stand-in once (any free port), puts its store back to the seed of data.json and
     * points the app at it. Call it before each test.
     */
    public static BackendServer start() {
        try {
            if (server == null) {
                // Port 0 lets the system pick a free port; getPort and getBaseUrl report the one
                // chosen.
                server = BackendServer.start(0);
            }
            // Reset runs on every call, the first included, so no test sees records written by an
            // earlier one.
            server.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The base URL is known only once the server is bound, so this has to follow the start
        // above.
        HttpConnector.setSERVICE_HTTP_AREA(server.getBaseUrl());
        enableButterKnifeClicks();
        // the image hosts that the screens name are not reached: their requests go to the stand-in
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /**
     * ButterKnife lets one click through until the main looper runs its re-enable; that flag is
     * static, so a test that ended right after a click would leave the next test's clicks ignored.
     */
    private static void enableButterKnifeClicks() {
        try {
            // The private static field is reached by reflection; if it cannot be found the
            // ReflectiveOperationException becomes an IllegalStateException and start fails.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An address where nothing listens: requests sent there end in a network error. */
    public static String deadAddress() throws IOException {
        // Binding to 0 picks a port that is free now; closing the socket leaves nothing listening
        // there, so connections to it are refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return "http://127.0.0.1:" + port + "/";
    }

    /** An address where every request is answered with reply, a whole envelope. */
    public static String answeringAddress(final String reply) throws IOException {
        // Bound to loopback on a free port; a backlog of 0 lets the system choose its default.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Every request gets the same bytes whatever its path or method; the length is
                // sent first so the client reads exactly that body.
                byte[] body = reply.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Logs in the user that the stand-in's store holds under userId, as a login would leave it. */
    public static void logIn(String userId) {
        // Needs start to have run, since the record comes from the static server's store; the User
        // is set directly and no login request is sent.
        WangYuApplication.setUser(new Gson().fromJson(server.store().find("users", "id", userId), User.class));
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper's posted work until the condition holds; fails after 10 s. */
    public static void waitUntil(Condition condition) {
        // The deadline is fixed once, so a condition that holds after 10 s still fails; a check
        // may run a little past the deadline before the loop gives up.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // idle runs only work already posted; replies arrive from other threads later, which
            // is why the loop checks, sleeps and idles again.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend's reply");
            }
            try {
                // A 10 ms pause between rounds gives background requests time to finish and post
                // their replies.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * On the main screen: the title bar's left button opens the drawer, a tap on the view closes
     * it, and once it is closed the view's screen starts.
     */
    public static void tapInDrawer(Activity main, int id) {
        // The order matters: the drawer must be fully open before the tap, and the target screen
        // starts only once the closing slide has run out.
        main.findViewById(R.id.rlBack).performClick();
        slideDrawer(main);
        main.findViewById(id).performClick();
        slideDrawer(main);
    }

    /**
     * The frames a device draws while the drawer slides (600 ms at most): each one moves the slide
     * on (DrawerLayout.computeScroll), which Robolectric, drawing nothing, never does itself.
     */
    private static void slideDrawer(Activity main) {
        // 40 frames of 16 ms make 640 ms, a little over the 600 ms a slide can take, so the drawer
        // always reaches its end.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            main.findViewById(R.id.drawer_layout).computeScroll();
        }
    }

    /** Waits until the list's adapter holds count rows. */
    public static void waitForCount(final ListView list, final int count) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // Holds only on an exact count; a list that passes count never matches and the
                // wait times out.
                return list.getAdapter().getCount() == count;
            }
        });
    }

    /** Waits until the list's adapter holds count items. */
    public static void waitForCount(final RecyclerView list, final int count) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** A drag of dy on a pull layout: down at the top reloads, up at the end loads more. */
    public static void pull(View refresh, int dy) {
        // Down at y 200, then two moves and the release at 200 + dy; with dy -1000 the finger ends
        // at y -800, an upward drag. All events carry time 0 and x 100.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 200 : 200 + dy, 0));
        }
    }

    /**
     * On a pull layout at the end of its list: a pull-up with the backend out of reach, until its
     * footer goes, then one with the backend back.
     */
    public static void failedPullUpThenAgain(final ViewGroup refresh) throws IOException {
        // The first pull-up goes to an address where nothing listens, so it ends in a network
        // error.
        HttpConnector.setSERVICE_HTTP_AREA(deadAddress());
        pull(refresh, -1000);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The layout's third child is taken as the footer; once it is GONE the failed load
                // has been handled.
                return refresh.getChildAt(2).getVisibility() == View.GONE;
            }
        });
        // The working base URL is restored before the second pull-up so that one can succeed.
        HttpConnector.setSERVICE_HTTP_AREA(server.getBaseUrl());
        pull(refresh, -1000);
    }

    /** Waits until the activity finishes. */
    public static void waitForFinish(final Activity activity) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
    }
}
