package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ open SDK's error answer (the SDK is not served here): the fields
 * its callers read.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
}
