package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK's text part of a share message (the SDK is not served here).
 * Only the field its callers set.
 */
public class TextObject {
    public String text;
}
