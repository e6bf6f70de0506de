package com.sina.weibo.sdk.b;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Sina Weibo SDK's error type under its shrunk name c (the same role as
 * exception.WeiboException; the SDK is not served here).
 */
public class c extends WeiboException {
}
