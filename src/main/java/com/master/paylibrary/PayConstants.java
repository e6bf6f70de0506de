package com.master.paylibrary;

/**
 * The pay library's settings.
 */
public class PayConstants {
    /** The app's WeChat app id, used to register with WeChat. */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** The WeChat app id that the server gave with the last order. */
    public static String appId = WX_APP_ID;
}
