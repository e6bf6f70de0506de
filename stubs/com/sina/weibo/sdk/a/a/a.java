package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.c;

/**
 * Stand-in for the Sina Weibo SDK's single sign-on under its shrunk name a (the same role as
 * auth.sso.SsoHandler; the SDK is not served here). The Weibo client is not installed on this
 * machine, so no one can sign in: a(listener) tells the listener, on the main thread, that the
 * sign-in was cancelled (listener.a()).
 */
public class a {
    private final Activity activity;
    private final a_2 authInfo;

    public a(Activity activity, a_2 authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void a(final c listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        });
    }

    /** The Weibo client never returns a sign-in here, so there is nothing to pass on. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
