package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Sina Weibo SDK's single sign-on (the SDK is not served here). The Weibo
 * client is not installed on this machine, so no one can sign in: authorize tells the listener,
 * on the main thread, that the sign-in was cancelled.
 */
public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /**
     * Unlike the Weibo SDK, neither the client nor a web sign-in page is opened, and the activity
     * and authInfo kept here go unused.
     */
    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    /** The Weibo client never returns a sign-in here, so there is nothing to pass on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
