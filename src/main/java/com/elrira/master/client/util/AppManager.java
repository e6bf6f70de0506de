/*
 * Holds activities in one static stack shared by the whole process. A screen adds itself, and
 * later code can check for a class, finish every screen of a class, or finish them all and
 * relaunch. Entries stay until finishActivity or restartApp removes them.
 */
package com.elrira.master.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Stack;

/**
 * The screens that asked to be kept track of, so that a later screen can close them.
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Whether a screen of this class is kept. */
    public boolean findActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            // The classes are compared exactly, so a subclass of cls does not count.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /** Finishes and drops every kept screen of this class. */
    public void finishActivity(Class<?> cls) {
        // Matches are gathered first and removed afterwards, because removing from activityStack
        // while iterating over it would throw ConcurrentModificationException.
        Stack<Activity> found = new Stack<Activity>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /** Finishes every kept screen and starts the app again from its launcher screen. */
    public void restartApp(Context context) {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK lets a context that is not an activity start it, and CLEAR_TASK drops whatever
        // was left in the old task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
