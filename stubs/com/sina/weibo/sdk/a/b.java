package com.sina.weibo.sdk.a;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Stand-in for the Sina Weibo SDK's access token under its shrunk name b (the same role as
 * auth.Oauth2AccessToken; the SDK is not served here): a(Bundle) reads an authorisation answer,
 * a() tells whether the token is valid, b() gives the user id.
 */
public class b extends Oauth2AccessToken {

    public static b a(Bundle values) {
        Oauth2AccessToken parsed = Oauth2AccessToken.parseAccessToken(values);
        b token = new b();
        token.setUid(parsed.getUid());
        token.setToken(parsed.getToken());
        token.setExpiresTime(parsed.getExpiresTime());
        return token;
    }

    public boolean a() {
        return isSessionValid();
    }

    public String b() {
        return getUid();
    }
}
