package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Sina Weibo SDK's share entry point (the SDK is not served here). The Weibo
 * client is not installed on this machine: registering fails and every share ends as cancelled,
 * answered on the main thread as the client's answer would be.
 */
public class WeiboShareSDK {

    /**
     * The context and app key are ignored, and sendRequest never reads the request, activity or
     * token it is given.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi();
    }

    private static class ShareApi implements IWeiboShareAPI {

        @Override
        public boolean registerApp() {
            return false;
        }

        @Override
        public void sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                String token, final WeiboAuthListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }

        @Override
        public void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra("errCode")) {
                return;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra("errCode", -1);
            response.errMsg = intent.getStringExtra("errMsg");
            handler.onResponse(response);
        }
    }
}
