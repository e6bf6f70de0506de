/*
 * Holds the WeChat app constants and the callback slot that WxLogin fills before each login
 * request.
 */
package com.elrira.master.client.util;

import org.apache.cordova.CallbackContext;

public class Define {
	/**
	 * 微信对应的appid
	 */
	public static final String appId = "YOUR_WECHAT_APP_ID";
	public static final String partnerId = "YOUR_WECHAT_PARTNER_ID";
	public static CallbackContext callbackContext;
}
