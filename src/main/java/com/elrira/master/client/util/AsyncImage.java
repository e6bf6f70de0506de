/*
 * The two overloads pick the source by argument type: a String address goes to BitmapCache, and a
 * resource id is set on the view directly and synchronously.
 */
package com.elrira.master.client.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows an image in an ImageView: a web image through BitmapCache (memory, then disk, then a
 * Volley download off the main thread), or an image of the app's own.
 */
public class AsyncImage {

    public static void loadPhoto(Context context, String url, ImageView imageView) {
        BitmapCache.readBitmapViaVolley(context, url, imageView, false);
    }

    public static void loadPhoto(Context context, int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
