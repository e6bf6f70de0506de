/*
 * Wraps one private SharedPreferences file with a getter and a setter per key. Every call looks
 * the file up again by name, and every setter commits synchronously, so the value is on disk when
 * it returns. The defaults in the getters mean "never set": an empty user, a "-1" city, version 0,
 * true for the guide flags and false for the notice flags.
 */
package com.elrira.master.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.elrira.master.client.entity.City;

/**
 * The app's settings and state, kept in one SharedPreferences file. The logged-in user is kept
 * here as the JSON that the server sent; an empty string means logged out.
 */
public class PreferencesUtil {
    private static final String PREFS_NAME = "wangyu_prefs";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_CITY_NAME = "cityName";
    private static final String KEY_CITY_AREA_CODE = "cityAreaCode";
    private static final String KEY_START_INFO = "startInfo";
    private static final String KEY_MAIN_GUIDE = "firstMainGuide";
    private static final String KEY_YUEZHAN_GUIDE = "firstYueZhanGuide";
    private static final String KEY_RESERVATION = "reservationPush";
    private static final String KEY_PAY = "payPush";
    private static final String KEY_MATCH = "matchPush";
    private static final String KEY_MY_MESSAGE = "myMessagePush";
    private static final String KEY_REDBAG = "redbagPush";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setUser(Context context, String json) {
        // commit blocks until the write has finished, and its boolean result is dropped here.
        prefs(context).edit().putString(KEY_USER, json).commit();
    }

    /** The user's JSON, or "" when logged out. */
    public static String getUser(Context context) {
        return prefs(context).getString(KEY_USER, "");
    }

    public static void setUserName(Context context, String userName) {
        prefs(context).edit().putString(KEY_USER_NAME, userName).commit();
    }

    /** The name last logged in with, or null. */
    public static String getUserName(Context context) {
        return prefs(context).getString(KEY_USER_NAME, null);
    }

    public static void saveCity(City city, Context context) {
        // Name and area code go in one commit, so they are never stored half-updated.
        prefs(context).edit().putString(KEY_CITY_NAME, city.getName())
                .putString(KEY_CITY_AREA_CODE, city.getAreaCode()).commit();
    }

    /** The chosen city; name and area code are "-1" while none has been chosen. */
    public static City getSelectCity(Context context) {
        City city = new City();
        city.setName(prefs(context).getString(KEY_CITY_NAME, "-1"));
        city.setAreaCode(prefs(context).getString(KEY_CITY_AREA_CODE, "-1"));
        return city;
    }

    /** The version code that the boot pages were last shown for, 0 if never. */
    public static int getStartInfo(Context context) {
        // Stays 0 until setStartInfo runs, so any real version code differs from it on a first
        // start.
        return prefs(context).getInt(KEY_START_INFO, 0);
    }

    public static void setStartInfo(Context context, int versionCode) {
        prefs(context).edit().putInt(KEY_START_INFO, versionCode).commit();
    }

    /** The installed app's version code. */
    public static int getVersionCode(Context context) {
        try {
            // On NameNotFoundException the result is 0, the same value that getStartInfo returns
            // when nothing has been stored.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean getFirstMainGuideStatus(Context context) {
        // True until setFirstMainGuideStatus stores false; the key is separate from the YueZhan
        // guide's, so each guide is tracked on its own.
        return prefs(context).getBoolean(KEY_MAIN_GUIDE, true);
    }

    public static void setFirstMainGuideStatus(Context context, boolean first) {
        // Storing false once the guide has been shown makes every later read return false.
        prefs(context).edit().putBoolean(KEY_MAIN_GUIDE, first).commit();
    }

    public static boolean getFirstYueZhanGuideStatus(Context context) {
        // Same default and rule as the main guide flag, under its own key.
        return prefs(context).getBoolean(KEY_YUEZHAN_GUIDE, true);
    }

    public static void setYueZhanGuideStatus(Context context, boolean first) {
        prefs(context).edit().putBoolean(KEY_YUEZHAN_GUIDE, first).commit();
    }

    /** Whether a reservation notice is waiting unseen. */
    public static boolean getReservation(Context context) {
        // False until saveReserStatue stores true, so a fresh install has no reservation notice
        // marked unseen.
        return prefs(context).getBoolean(KEY_RESERVATION, false);
    }

    /**
     * true marks a reservation notice unseen and false clears it; the pay and match flags below
     * work the same way under their own keys.
     */
    public static void saveReserStatue(Context context, boolean unseen) {
        prefs(context).edit().putBoolean(KEY_RESERVATION, unseen).commit();
    }

    /** Whether a payment notice is waiting unseen. */
    public static boolean getPayPush(Context context) {
        return prefs(context).getBoolean(KEY_PAY, false);
    }

    public static void savePayStatue(Context context, boolean unseen) {
        prefs(context).edit().putBoolean(KEY_PAY, unseen).commit();
    }

    /** Whether a war notice is waiting unseen. */
    public static boolean getMatch(Context context) {
        // Read on its own, apart from the pay and reservation flags; clearing one leaves the
        // others as they were.
        return prefs(context).getBoolean(KEY_MATCH, false);
    }

    public static void saveMatchStatue(Context context, boolean unseen) {
        prefs(context).edit().putBoolean(KEY_MATCH, unseen).commit();
    }

    /**
     * The message and red-bag flags both read false when nothing has been stored.
     */
    public static boolean getMyMessagePush(Context context) {
        return prefs(context).getBoolean(KEY_MY_MESSAGE, false);
    }

    public static boolean getRedbagPush(Context context) {
        return prefs(context).getBoolean(KEY_REDBAG, false);
    }
}
