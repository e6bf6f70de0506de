/*
 * Sends in-process broadcasts through LocalBroadcastManager, so only receivers registered with
 * that manager inside this app hear them.
 */
package com.elrira.master.client.broadcastcontroller;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the app's screens, by a local broadcast, that something they show has changed.
 */
public class BroadcastController {
	/**
	 * Receivers must filter on this exact action string to hear user changes.
	 */
	private static final String ACTION_USER_CHANGED = "com.elrira.master.client.USER_CHANGED";

	/**
	 * The stored user was changed or cleared.
	 */
	public static void sendUserChanged(Context context) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_USER_CHANGED));
	}
}
