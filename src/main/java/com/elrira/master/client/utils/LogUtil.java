/*
 * Thin wrappers that send a tagged message to Logcat at debug or error level.
 */
package com.elrira.master.client.utils;

import android.util.Log;

/**
 * The app's log lines.
 */
public class LogUtil {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
