/*
 * A single place to call before map searches run; init takes a context and does nothing with it.
 */
package com.elrira.master.client.utils.map;

import android.content.Context;

/**
 * Sets up the map SDK for the app before its searches run. The SDK here is the stand-in in
 * stubs/com/baidu, which needs no set-up, so there is nothing to do.
 */
public class MapSdkInitializer {

    public static void init(Context context) {
    }
}
