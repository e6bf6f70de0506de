/*
 * Holds device and location facts in static fields that any code can read or overwrite. The screen
 * values are read once when the class loads; the location values stay at their defaults until
 * something assigns them.
 */
package com.elrira.master.client.config;

import android.content.res.Resources;

/**
 * What the newer screens know about the device: its screen, and its location as the location
 * fix leaves it (latitude, longitude, city, address, area code).
 */
public class LocationConfig {
	/** Pixels per dp: 44 * screenDensity is the title bar's height in pixels. */
	public static float screenDensity = Resources.getSystem().getDisplayMetrics().density;
	/**
	 * Read from the system resources, so it is the full display width in pixels, fixed at class
	 * load.
	 */
	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

	/** True once a location fix has set latitude and longitude. */
	public static boolean hasLocation;
	/**
	 * Meaningful only while hasLocation is true; before that they read 0.0.
	 */
	public static double latitude;
	public static double longitude;
	public static String city;

	/** The WeChat sign-in request in flight: 1 binds the account. */
	public static int weChatAuthType;

	/** The place of the last fix. */
	public static class CurrentLocation {
		public static String name;
		public static String detailAddress;

		public static String getName() {
			return name;
		}

		public static String getDetailAddress() {
			return detailAddress;
		}
	}

	/** The area the user is in. */
	public static class AreaInfo {
		public static String areaCode;

		public static String getAreaCode() {
			return areaCode;
		}
	}
}
