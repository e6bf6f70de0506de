package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's answer handler (the SDK is not served here). WeChat is not
 * installed on this machine and never answers, so nothing is ever called on it.
 */
public interface IWXAPIEventHandler {
}
