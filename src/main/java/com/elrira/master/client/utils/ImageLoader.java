/*
 * Puts a bitmap into an ImageView by one of three routes. The first displayImage hands the whole
 * job to BitmapCache.readBitmapViaVolley. The second sets a placeholder and tries getBitmaps; on a
 * miss it queues a Volley ImageRequest, and the answer passes through saveBitmap before it is
 * shown. displayFile decodes the file on the calling thread. The second route shares the
 * BitmapCache and BitmapRequestQueue singletons with the rest of the app.
 */
package com.elrira.master.client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.elrira.master.client.util.BitmapCache;
import com.elrira.master.client.util.BitmapRequestQueue;

import java.io.File;

/**
 * Shows images in ImageViews: a web image through BitmapCache (memory, then disk, then a
 * download on the app's Volley queue), or a local file.
 */
public class ImageLoader {

	public static void displayImage(Context context, String url, ImageView imageView) {
		BitmapCache.readBitmapViaVolley(context, url, imageView, false);
	}

	/**
	 * defaultRes shows until the image is there, and stays when it can't be had.
	 */
	public static void displayImage(final Context context, final String url, final ImageView imageView,
			int defaultRes) {
		// Set first, so a picture the view held before doesn't stay in place while the cache
		// lookup or the request runs.
		imageView.setImageResource(defaultRes);
		Bitmap bitmap = BitmapCache.getInstance(context).getBitmaps(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Width and height of 0 ask Volley for the image unscaled, and RGB_565 stores two bytes
		// per pixel instead of four.
		ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				Bitmap saved = BitmapCache.getInstance(context).saveBitmap(url, response, false);
				// saveBitmap may return null, and then the downloaded bitmap is shown as is.
				imageView.setImageBitmap(saved != null ? saved : response);
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		BitmapRequestQueue.getInstance(context).add(request);
	}

	public static void displayFile(Context context, File file, ImageView imageView) {
		imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
	}
}
