package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK's share message (the SDK is not served here): the text and
 * image parts its callers fill in.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
