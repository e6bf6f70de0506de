// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent). Nothing is sent
// anywhere: each call is recorded in `calls` and nothing visible happens.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    /** The calls made, in order, with the screen's class name, e.g. "onResume:LoginActivity". */
    public static final List<String> calls = new ArrayList<String>();

    public static void onResume(Context context) {
        calls.add("onResume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        calls.add("onPause:" + context.getClass().getSimpleName());
    }
}
