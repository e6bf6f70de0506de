/*
 * Stateless helpers apart from one static click timestamp shared by every caller; getDistance
 * reads the last location stored in LocationConfig.
 */
package com.elrira.master.client.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.elrira.master.client.config.LocationConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers of the newer screens: tap throttling, number, phone and distance display, URL
 * parameters.
 */
public class ClickUtil {
	/** Equatorial radius in metres, so getDistance returns metres. */
	private static final double EARTH_RADIUS = 6378137.0;
	/**
	 * Shared across all screens, so a tap on one screen can make a tap on another screen within
	 * 500 ms count as fast.
	 */
	private static long lastClickTime;

	/**
	 * True when the previous call was less than 500 ms ago.
	 */
	public static boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 500;
		// Updated even when the call counts as fast, so taps that keep coming 400 ms apart keep
		// returning true.
		lastClickTime = now;
		return fast;
	}

	/**
	 * A count as shown: 9999 as "9999", 12345 as "1.2万".
	 */
	public static String formatCount(int count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		// 12345 / 10000 is 1.2345, and %.1f rounds it to 1.2; 99999 gives "10.0万".
		return String.format("%.1f万", count / 10000f);
	}

	/**
	 * An 11-digit phone number with its middle four digits hidden, e.g. 138****5678.
	 */
	public static String formatPhone(String phone) {
		if (TextUtils.isEmpty(phone) || phone.length() < 11) {
			return phone;
		}
		// The pattern replaces any run of eleven digits; a string with no such run, for example
		// one with dashes, comes back unchanged.
		return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
	}

	/**
	 * Great-circle distance in metres from the last location fix (LocationConfig) to the given
	 * point, in degrees.
	 */
	public static double getDistance(double latitude, double longitude) {
		double radLat1 = rad(latitude);
		double radLat2 = rad(LocationConfig.latitude);
		double a = radLat1 - radLat2;
		double b = rad(longitude) - rad(LocationConfig.longitude);
		// Haversine formula: a and b are the latitude and longitude differences in radians, and s
		// is the central angle; the same point gives 0.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * The query parameters of a URL, values as they stand in it (not decoded).
	 */
	public static Map<String, String> getUrlParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		int start = url.indexOf('?');
		if (start < 0) {
			return params;
		}
		for (String pair : url.substring(start + 1).split("&")) {
			int equals = pair.indexOf('=');
			// equals > 0 skips a pair with no name, such as "=x"; a pair without '=' maps to "",
			// and a name given twice keeps its last value.
			if (equals > 0) {
				params.put(pair.substring(0, equals), pair.substring(equals + 1));
			} else if (pair.length() > 0) {
				params.put(pair, "");
			}
		}
		return params;
	}

	public static boolean isQqInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
