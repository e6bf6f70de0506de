/*
 * Shows msg as a short toast using the caller's context.
 */
package com.elrira.master.client.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
