/*
 * Stores JSON arrays in their string form and visit counts as ints, in the private data_cache
 * preferences, through one process-wide instance.
 */
package com.elrira.master.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps server data for the next start (a JSON array per key) and counts page visits, in a
 * preferences file of its own.
 */
public class DataCache {
	private static final String PREFS_NAME = "data_cache";
	private static final String RECORD_PREFIX = "record_";
	private static DataCache INSTANCE;
	private SharedPreferences prefs;

	public static DataCache getInstance(Context context) {
		if (INSTANCE == null) {
			// Keeping only the application context lets the single instance outlive the screen
			// that first asked for it.
			INSTANCE = new DataCache(context.getApplicationContext());
		}
		return INSTANCE;
	}

	private DataCache(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void putJSONArray(String key, JSONArray array) {
		prefs.edit().putString(key, array.toString()).commit();
	}

	/**
	 * The array last put under key, or null.
	 */
	public JSONArray getJSONArray(String key) {
		String stored = prefs.getString(key, null);
		if (stored == null) {
			return null;
		}
		try {
			return new JSONArray(stored);
		} catch (JSONException e) {
			// A stored string that is not a JSON array reads as null, the same as a missing key.
			return null;
		}
	}

	/**
	 * Counts one visit of the page named by key.
	 */
	public void record(String key) {
		// Counts are stored under "record_" plus the key, e.g. "home" becomes record_home, apart
		// from cached arrays stored under the plain key.
		prefs.edit().putInt(RECORD_PREFIX + key, prefs.getInt(RECORD_PREFIX + key, 0) + 1).commit();
	}
}
