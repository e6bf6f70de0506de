package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Sina Weibo SDK's app registration data (the SDK is not served here): the app
 * key, redirect URL and scope an authorisation asks for.
 */
public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
