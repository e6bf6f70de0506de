/*
 * Caches process-wide values in static fields when the application starts, and stores the
 * logged-in user as a JSON string through PreferencesUtil. appContext is set in onCreate, so
 * getGlobalContext, setUser, clearUser and setAlias depend on onCreate having run.
 */
package com.elrira.master.client.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.util.PreferencesUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * The application, and the holder of what all screens share: the context, the screen size, the
 * Gson instance and the logged-in user, which PreferencesUtil keeps as JSON.
 */
public class WangYuApplication extends Application {
    public static Context appContext;
    /**
     * Width and height are read once in onCreate from the display metrics, in pixels.
     */
    public static float WIDTH;
    public static float HEIGHT;
    /** The height the content must leave free at the top for a see-through status bar; 0 here. */
    public static int statusBarTop;

    /**
     * One Gson instance for the whole app, used both to store and to read the user.
     */
    private static Gson gson = new Gson();
    private static JpushUtil jpushUtil = new JpushUtil();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WIDTH = metrics.widthPixels;
        HEIGHT = metrics.heightPixels;
    }

    public static Context getGlobalContext() {
        return appContext;
    }

    public static Gson gsonInstance() {
        return gson;
    }

    /** The logged-in user, or null when logged out. */
    public static User getUser(Context context) {
        String json = PreferencesUtil.getUser(context);
        // A missing or empty string is the logged-out state, and clearUser produces it by storing
        // an empty string.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Each call parses a new User, so changes to the returned object are not kept until they
        // are passed to setUser.
        return gson.fromJson(json, User.class);
    }

    public static void setUser(User user) {
        // The user is stored whole as JSON and replaces any earlier one.
        PreferencesUtil.setUser(appContext, gson.toJson(user));
    }

    public static void clearUser() {
        PreferencesUtil.setUser(appContext, "");
    }

    public static JpushUtil getJpushUtil() {
        return jpushUtil;
    }

    /** Gives the push service the alias that pushes for this user are sent to. */
    public static class JpushUtil {
        public void setAlias(String alias) {
            JPushInterface.setAlias(appContext, alias);
        }
    }
}
