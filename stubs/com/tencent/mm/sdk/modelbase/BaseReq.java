package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request base type (the SDK is not served here): what
 * IWXAPI.sendReq takes.
 */
public abstract class BaseReq {
    public String transaction;
}
