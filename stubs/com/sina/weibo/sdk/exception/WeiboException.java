package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Sina Weibo SDK's error type (the SDK is not served here).
 */
public class WeiboException extends RuntimeException {
}
