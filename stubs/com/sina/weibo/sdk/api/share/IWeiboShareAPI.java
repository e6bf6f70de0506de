package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Sina Weibo SDK's share API (the SDK is not served here). WeiboShareSDK makes
 * the one implementation.
 */
public interface IWeiboShareAPI {

    /** Registers the app key with the Weibo client; false, as no client is installed here. */
    boolean registerApp();

    /**
     * Sends a share. With no Weibo client installed the share cannot be made, and the listener
     * is told it was cancelled.
     */
    void sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
            String token, WeiboAuthListener listener);

    /**
     * Reads the answer that the Weibo client hands back in the Intent that returns to the app
     * (extras "errCode", an int, and "errMsg") and passes it to the handler. An Intent without
     * "errCode" carries no answer and is left alone.
     */
    void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
