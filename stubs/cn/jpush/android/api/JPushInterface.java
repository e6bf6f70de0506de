// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface). No push service runs
// here: each call is recorded in `calls` and nothing visible happens.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {
    /** The calls made, in order, e.g. "init", "setAlias:wy12". */
    public static final List<String> calls = new ArrayList<String>();

    /**
     * Unlike the JPush SDK, which starts its push service here, init only records the call.
     */
    public static void init(Context context) {
        calls.add("init");
    }

    /** Nothing here ever stops the push service. */
    public static boolean isPushStopped(Context context) {
        return false;
    }

    public static void resumePush(Context context) {
        calls.add("resumePush");
    }

    public static void onResume(Context context) {
        calls.add("onResume");
    }

    public static void onPause(Context context) {
        calls.add("onPause");
    }

    public static void setAlias(Context context, String alias) {
        calls.add("setAlias:" + alias);
    }
}
