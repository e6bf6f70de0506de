/*
 * The history lives as one joined string under SEARCH_HISTORY_KEY in the private file PREFS_NAME.
 * getSearchHistory splits that string and saveSearchKeyword rebuilds it, so the list order is the
 * stored order. Reads use the application's global context and writes use the caller's, but both
 * open the same file.
 */
package com.elrira.master.client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elrira.master.client.application.WangYuApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The net bar search history, newest first, kept in the app's preferences.
 */
public class PrefsUtil {
	private static final String PREFS_NAME = "wangyu_prefs";
	public static final String SEARCH_HISTORY_KEY = "searchHistory";
	/** Keywords are stored joined by this character, which a typed keyword does not hold. */
	private static final String SEPARATOR = "\n";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The stored keywords, newest first; at most max of them, or all when max is 0.
	 */
	public static List<String> getSearchHistory(int max) {
		List<String> history = new ArrayList<String>();
		String stored = prefs(WangYuApplication.getGlobalContext()).getString(SEARCH_HISTORY_KEY, "");
		if (!TextUtils.isEmpty(stored)) {
			// An empty stored string is skipped above, because splitting it would give one empty
			// keyword. With max 3 and four keywords stored, the loop stops at size 3 and returns
			// the first three.
			for (String keyword : stored.split(SEPARATOR)) {
				if (max > 0 && history.size() == max) {
					break;
				}
				history.add(keyword);
			}
		}
		return history;
	}

	/**
	 * Puts the keyword first; an earlier entry of the same keyword is dropped.
	 */
	public static void saveSearchKeyword(Context context, String keyword) {
		List<String> history = getSearchHistory(0);
		history.remove(keyword);
		history.add(0, keyword);
		// commit writes synchronously, so a getSearchHistory right after this sees the new list.
		prefs(context).edit().putString(SEARCH_HISTORY_KEY, TextUtils.join(SEPARATOR, history)).commit();
	}

	public static void remove(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}
}
