package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's API (the SDK is not served here). WXAPIFactory makes the one
 * implementation.
 */
public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    /** True when WeChat took the request (for a PayReq: the order was paid). */
    boolean sendReq(BaseReq req);

    /** True when the Intent carried an answer from WeChat for the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    int getWXAppSupportAPI();
}
