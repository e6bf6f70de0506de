package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Sina Weibo SDK's share response (the SDK is not served here). errCode is one
 * of WBConstants.ErrorCode: 0 success, 1 cancel, 2 failure.
 */
public class BaseResponse {
    public int errCode;
    public String errMsg;
}
