/*
 * Holds one share session per screen: the constructor keeps the screen and its share sheet, and
 * showPopuWindow opens the sheet. Each share method builds its platform's request from the same
 * title, text, link and image. Weibo first runs a sign-in whose handler is kept in mSsoHandler and
 * then sends the post with the new token. QQ goes through a Tencent instance created on first use,
 * and WeChat through an IWXAPI registered on first use. Every outcome ends in a short toast from
 * the errcode strings.
 */
package com.elrira.master.client.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elrira.master.client.R;
import com.elrira.master.client.view.ExpertMorePopupWindow;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares a page (title, text, link, image) to Weibo, WeChat (0 a chat, 1 the moments) or QQ, from
 * the share sheet it shows. The context must be an Activity. A screen that shares passes its
 * onActivityResult to getmSsoHandler() and getmTencent(), and the Intents that Weibo returns to
 * getIWeiApiInstance().handleWeiboResponse.
 */
public class ShareToFriendsUtil {
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String WEIBO_REDIRECT_URL = "http://www.share-redirect.example";
	/**
	 * The scope list is sent in AuthInfo when Weibo sign-in is requested.
	 */
	private static final String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * Static, so every instance and every screen share one Weibo API, created with whichever
	 * context asked for it first.
	 */
	private static IWeiboShareAPI weiboShareAPI;

	private Context context;
	private ExpertMorePopupWindow popupWindow;
	private SsoHandler mSsoHandler;
	private Tencent mTencent;
	private IWXAPI wxApi;

	public ShareToFriendsUtil(Context context, ExpertMorePopupWindow popupWindow) {
		this.context = context;
		this.popupWindow = popupWindow;
	}

	public static IWeiboShareAPI getIWeiApiInstance(Context context) {
		if (weiboShareAPI == null) {
			// registerApp runs only when the API is first created; later calls return the same
			// registered object.
			weiboShareAPI = WeiboShareSDK.createWeiboAPI(context, WEIBO_APP_KEY);
			weiboShareAPI.registerApp();
		}
		return weiboShareAPI;
	}

	public SsoHandler getmSsoHandler() {
		// Null until shareBySina has run, so a screen that passes its onActivityResult here has to
		// allow for null.
		return mSsoHandler;
	}

	public Tencent getmTencent(Context context) {
		if (mTencent == null) {
			// Created once per ShareToFriendsUtil, with the application context rather than the
			// screen.
			mTencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
		}
		return mTencent;
	}

	/** Shows the share sheet over the given screen. */
	public void showPopuWindow(View parent) {
		popupWindow.show();
	}

	/**
	 * Signs in to Weibo, then shares the title, text and link as one Weibo post.
	 */
	public void shareBySina(String title, String text, String url, String imgUrl) {
		// This cast is why the context given to the constructor must be an Activity; any other
		// context throws ClassCastException here.
		final Activity activity = (Activity) context;
		final AuthInfo authInfo = new AuthInfo(activity, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, WEIBO_SCOPE);
		final TextObject textObject = new TextObject();
		// Title, text and link become one text post, one per line, e.g. title T, text B and link L
		// give "T\nB\nL".
		textObject.text = title + "\n" + text + "\n" + url;
		// Each share makes a new SsoHandler that replaces the last one, so onActivityResult
		// reaches the handler of the latest sign-in.
		mSsoHandler = new SsoHandler(activity, authInfo);
		mSsoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
				// An invalid token stops the share with the deny message, and nothing is sent.
				if (!token.isSessionValid()) {
					Toast.makeText(context, R.string.errcode_deny, Toast.LENGTH_SHORT).show();
					return;
				}
				WeiboMultiMessage message = new WeiboMultiMessage();
				message.textObject = textObject;
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				// The current time in milliseconds gives each request its own transaction id.
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = message;
				// The result of the post comes back through weiboShareListener.
				getIWeiApiInstance(activity).sendRequest(activity, request, authInfo, token.getToken(), weiboShareListener);
			}

			@Override
			public void onCancel() {
				Toast.makeText(context, R.string.errcode_cancel, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onWeiboException(WeiboException e) {
				Toast.makeText(context, R.string.errcode_deny, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private WeiboAuthListener weiboShareListener = new WeiboAuthListener() {
		@Override
		public void onComplete(Bundle values) {
			Toast.makeText(context, R.string.errcode_success, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(context, R.string.errcode_cancel, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(context, R.string.errcode_deny, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Shares the page to a WeChat chat (scene 0) or to the WeChat moments (scene 1).
	 */
	public void shareWyByWXFriend(String title, String text, String url, String imgUrl, int scene) {
		if (wxApi == null) {
			// Created and registered with Define.appId on the first WeChat share only; later
			// shares reuse it.
			wxApi = WXAPIFactory.createWXAPI(context, Define.appId, true);
			wxApi.registerApp(Define.appId);
		}
		// Without WeChat installed, the user gets a prompt and no request is built.
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.title = title;
		req.description = text;
		req.webpageUrl = url;
		req.imageUrl = imgUrl;
		req.scene = scene;
		wxApi.sendReq(req);
	}

	/**
	 * Shares the page to QQ.
	 */
	public void shareByQQ(String title, String text, String url, String imgUrl) {
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("summary", text);
		params.putString("targetUrl", url);
		params.putString("imageUrl", imgUrl);
		// The outcome reaches qqShareListener once the screen passes its onActivityResult on to
		// the instance from getmTencent.
		getmTencent(context).shareToQQ((Activity) context, params, qqShareListener);
	}

	private IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			Toast.makeText(context, R.string.errcode_success, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(UiError e) {
			// The deny text is followed directly by QQ's error message, with no separator between
			// them.
			Toast.makeText(context, context.getString(R.string.errcode_deny) + e.errorMessage, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(context, R.string.errcode_cancel, Toast.LENGTH_SHORT).show();
		}
	};
}
