package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Sina Weibo SDK's handler types (the SDK is not served here). A screen that
 * shares implements Response to get the Weibo client's answer.
 */
public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
