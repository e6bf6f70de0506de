/*
 * Starts a WeChat OAuth login from a Cordova call. On the "wxlogin" action it leaves the callback
 * in the shared static Define.callbackContext, lazily creates one WeChat API client, and sends an
 * auth request only when the WeChat app is installed. Nothing here answers the callback.
 */
package com.elrira.master.client.plugins.wxlogin;

import com.elrira.master.client.util.Define;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * @Description :微信登录插件
 */
public class WxLogin extends CordovaPlugin {

	/**
	 * Created on the first login and reused by later ones.
	 */
	private IWXAPI mWeixinAPI;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		if (action.equals("wxlogin")) {
			try {
				Define.callbackContext = callbackContext;
				wxLogin();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		// Returns true for every action, including unknown ones.
		return true;
	}

	private void wxLogin() {
		if (mWeixinAPI == null) {
			// 通过WXAPIFactory工厂，获取IWXAPI的实例
			mWeixinAPI = WXAPIFactory.createWXAPI(cordova.getActivity(),
					Define.appId, false);
		}
		// If WeChat is not installed, no request is sent.
		if (mWeixinAPI.isWXAppInstalled()) {
			mWeixinAPI.registerApp(Define.appId);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// The state is the current time in milliseconds, as a decimal string.
			req.state = System.currentTimeMillis() + "";
			mWeixinAPI.sendReq(req);
		}
	}

}
