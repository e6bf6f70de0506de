/*
 * Lazily creates one Volley RequestQueue on the first call and returns it to every later caller;
 * contexts from later calls are ignored.
 */
package com.elrira.master.client.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class BitmapRequestQueue {
	/**
	 * 进行联网、网络图片处理的volley队列,需要要联网的地方都调用此方法
	 */
	public static RequestQueue rQueue;

	public static RequestQueue getInstance(Context context) {
		if (rQueue == null) {
			rQueue = Volley.newRequestQueue(context);
		}
		return rQueue;
	}

}
