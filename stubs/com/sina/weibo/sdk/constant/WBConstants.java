package com.sina.weibo.sdk.constant;

/**
 * Stand-in for the Sina Weibo SDK's constants (the SDK is not served here): the share answer
 * codes its callers switch on.
 */
public class WBConstants {

    public static class ErrorCode {
        public static final int ERR_OK = 0;
        public static final int ERR_CANCEL = 1;
        public static final int ERR_FAIL = 2;
    }
}
