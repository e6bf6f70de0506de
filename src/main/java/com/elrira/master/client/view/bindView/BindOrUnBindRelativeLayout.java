/*
 * Shows and toggles the binding of one third-party account (QQ, WeChat or Weibo) to the logged-in
 * user. setupPlatform picks the platform, stores the status label and AccountInfo, and creates the
 * matching SDK client. A click then either offers to unbind, when the AccountInfo flag is already
 * 1, or starts that SDK's login. The QQ and Weibo listeners turn a successful login into an openId
 * and call bindThirdParty, which posts it to the server; the host must forward onActivityResult so
 * those SDK callbacks fire. Server success updates the label and the AccountInfo flag, so the next
 * click takes the other branch.
 */
package com.elrira.master.client.view.bindView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.config.LocationConfig;
import com.elrira.master.client.http.ApiCallback;
import com.elrira.master.client.http.ApiClient;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.AccountInfo;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.utils.ClickUtil;
import com.elrira.master.client.view.MyAlertView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindOrUnBindRelativeLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Platform codes are sent to the server as the platform parameter. Because they are final
     * fields set from literals, they are compile-time constants, which lets the switches use them
     * as case labels.
     */
    private final String qqPlatform = "1";
    private final String wechatPlatform = "2";
    private final String weiboPlatform = "3";

    /**
     * Read by showConfirmDialog's confirm handler to choose between unbinding and resending the
     * bind. It is set just before each dialog is shown.
     */
    private int pendingAction = 0;// unbind :0 bind:1;

    private Context context;

    private TextView bindStatusText;

    private AccountInfo accountInfo;

    private String platform;

    private Tencent tencent;

    private IWXAPI wxApi;

    private AuthInfo weiboAuthInfo;

    private QqAuthListener qqListener = new QqAuthListener();

    private WeiboAuthListener weiboListener = new WeiboAuthListener();

    /**
     * Third-party user id from the last successful QQ or Weibo login. bindThirdParty sends it as
     * openId, so it must be set before that call.
     */
    String openId;

    /**
     * Created on the first Weibo bind and then kept, so onActivityResult can pass the authorize
     * result back to the same handler.
     */
    private SsoHandler ssoHandler;

    /**
     * Sent as checkFlag with every bind request. It becomes "true" only after the server answers
     * -3, and it is reset to "false" right after the next request is posted, so the override
     * applies to one request.
     */
    private String checkFlag = "false";

    private PlatformClickListener externalClickListener;

    public BindOrUnBindRelativeLayout(Context context) {
        this(context, null);
    }

    public BindOrUnBindRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BindOrUnBindRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Must be called before the view is clicked. onClick, the bind paths and onActivityResult all
     * rely on platform, accountInfo and the SDK client created here, and only the client for the
     * chosen platform is created; the others stay null. It also makes the whole layout its own
     * click target.
     */
    public void setupPlatform(TextView text, AccountInfo accountInfo, String platform) {
        this.bindStatusText = text;
        this.accountInfo = accountInfo;
        this.platform = platform;
        setOnClickListener(this);
        switch (platform) {
            case qqPlatform:
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                break;
            case wechatPlatform:
                wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                break;
            case weiboPlatform:
                weiboAuthInfo = new AuthInfo(context.getApplicationContext(), "YOUR_WEIBO_APP_KEY", "http://www.app.example",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The external listener runs first and cannot stop the bind or unbind flow, which always
        // follows.
        if(externalClickListener != null) {
            externalClickListener.onPlatformClick(v, platform);
        }
        switch (platform) {
            case qqPlatform:
                bindQq();
                break;
            case wechatPlatform:
                bindWechat();
                break;
            case weiboPlatform:
                bindWeibo();
                break;
        }
    }

    private void bindQq() {
        // A flag of 1 means the account is already bound, so a click offers to unbind instead of
        // starting a new login.
        if (accountInfo.getQqBLind() == 1) {
            pendingAction = 0;
            showConfirmDialog();
        } else {
            if (ClickUtil.isQqInstalled(WangYuApplication.getGlobalContext())) {
                // The cast needs the view to be inflated with an Activity context. The login
                // result reaches qqListener only when the host forwards onActivityResult.
                tencent.login((Activity) context, "get_user_info", qqListener);
            } else {
                Toast.makeText(context, "未安装手机QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void bindWechat() {
        if (accountInfo.getWechatBLind() == 1) {
            pendingAction = 0;
            showConfirmDialog();
        } else {
            // Records auth type 1 in the shared LocationConfig before sending the request. This
            // class never receives the WeChat reply, and onActivityResult ignores WeChat.
            LocationConfig.weChatAuthType = 1;
            if (wxApi.isWXAppInstalled()) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wangyudashi";
                wxApi.sendReq(req);
            } else {
                Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void bindWeibo() {
        if (accountInfo.getWeiboBLind() == 1) {
            pendingAction = 0;
            showConfirmDialog();
        } else {
            // weiboAuthInfo is set only when setupPlatform chose Weibo. For any other platform no
            // handler is created, and the click does nothing more.
            if (ssoHandler == null && weiboAuthInfo != null) {
                ssoHandler = new SsoHandler((Activity) context, weiboAuthInfo);
            }

            if (ssoHandler != null) {
                ssoHandler.authorize(weiboListener);
            }
        }
    }

    private class QqAuthListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            try {
                // The SDK's response is parsed as JSON from its string form. Without an openid key
                // nothing is bound and no message is shown; a parse error is only printed.
                JSONObject result = new JSONObject(response.toString());
                if (result.has("openid")) {
                    openId = result.getString("openid");
                    bindThirdParty();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(context, "QQ绑定失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(context, "QQ绑定失败", Toast.LENGTH_SHORT).show();
        }
    }

    private class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken != null) {
                // Only a parsed token with a valid session is bound, using the Weibo uid as
                // openId. Any other result ends without a message.
                if (accessToken.isSessionValid()) {
                    openId = accessToken.getUid();
                    bindThirdParty();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(context, "微博绑定失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(context, "微博绑定失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The dialog gets pendingAction and platform. On confirm, 0 unbinds and 1 resends the bind,
     * which after a -3 reply carries checkFlag "true". Cancel does nothing.
     */
    private void showConfirmDialog() {
        new MyAlertView.Builder(context).show(new MyAlertView.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (pendingAction == 0) {
                    unbindThirdParty();
                } else if (pendingAction == 1) {
                    bindThirdParty();
                }
            }

            @Override
            public void onCancel() {

            }
        }, pendingAction, platform);

    }

    /**
     * The host activity must call this from its own onActivityResult. For QQ, only the request and
     * result codes checked here are passed on. For Weibo, every result goes to the handler if one
     * exists. WeChat results are not handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (platform) {
            case qqPlatform:
                if (requestCode == 10100 && resultCode == 10101 && tencent != null) {
                    tencent.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case weiboPlatform:
                if (ssoHandler != null) {
                    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
                break;
            case wechatPlatform:

                break;
        }
    }

    /**
     * Without a logged-in user it opens LoginActivity and sends nothing. Otherwise it posts the
     * user id, token, platform code, openId and checkFlag to the bind endpoint.
     */
    private void bindThirdParty() {
        Map<String, String> paraMap = new HashMap<>();
        User loginUser = WangYuApplication.getUser(context);
        if (loginUser == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            paraMap.put("userId", loginUser.getId());
            paraMap.put("token", loginUser.getToken());
            paraMap.put("platform", platform);
            paraMap.put("openId", openId);
            paraMap.put("checkFlag", checkFlag);
            ApiClient.getInstance().postRequest(HttpConnector.getSERVICE_HTTP_AREA() + "blindThirdPartyLogin", paraMap, new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response, String message) {
                    bindStatusText.setText(WangYuApplication.getGlobalContext().getResources().getString(R.string.bind));

                    // Setting the flag to 1 makes the next click take the unbind branch.
                    switch (platform) {
                        case qqPlatform:
                            accountInfo.setQqBLind(1);
                            break;
                        case wechatPlatform:
                            accountInfo.setWechatBLind(1);
                            break;
                        case weiboPlatform:
                            accountInfo.setWeiboBLind(1);
                            break;
                    }
                }

                @Override
                public void onFailure(String error, String message) {
                    Toast.makeText(context, "绑定QQ失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(JSONObject response, String message) {
                    try {
                        int code = response.getInt("code");
                        // Code -3 leads to a confirm dialog with pendingAction 1, so confirming
                        // calls bindThirdParty again with the flag raised.
                        if (code == -3) {
                            // ask the user to confirm, then resend with checkFlag set
                            checkFlag = "true";
                            pendingAction = 1;
                            showConfirmDialog();
                        } else if (code == -1) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, "blindThirdPartyLogin");
            // Runs right after the request is posted. A "true" value set by the -3 path is
            // therefore sent once and then cleared.
            checkFlag = "false";
        }
    }

    /**
     * Uses the same login check as bindThirdParty but posts only the user id, token and platform,
     * with no openId.
     */
    private void unbindThirdParty() {
        Map<String, String> paraMap = new HashMap<>();
        User loginUser = WangYuApplication.getUser(context);
        if (loginUser == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            paraMap.put("userId", loginUser.getId());
            paraMap.put("token", loginUser.getToken());
            paraMap.put("platform", platform);
            ApiClient.getInstance().postRequest(HttpConnector.getSERVICE_HTTP_AREA() + "unblindThirdPartyLogin", paraMap, new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response, String message) {
                    bindStatusText.setText(WangYuApplication.getGlobalContext().getResources().getString(R.string.unbind));
                    // Clearing the flag to 0 makes the next click start a new third-party login.
                    switch (platform) {
                        case qqPlatform:
                            accountInfo.setQqBLind(0);
                            break;
                        case wechatPlatform:
                            accountInfo.setWechatBLind(0);
                            break;
                        case weiboPlatform:
                            accountInfo.setWeiboBLind(0);
                            break;
                    }
                }

                @Override
                public void onFailure(String error, String message) {
                    Toast.makeText(context, "解除绑定失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(JSONObject response, String message) {
                    Toast.makeText(context, "解除绑定失败", Toast.LENGTH_SHORT).show();
                }
            }, "unblindThirdPartyLogin");

        }
    }

    /**
     * Lets a host react to clicks. The listener gets this view and the platform code before the
     * bind flow starts.
     */
    public void setExternalOnClickListener(PlatformClickListener listener) {
        this.externalClickListener = listener;
    }

    public interface PlatformClickListener{
        void onPlatformClick(View view, String platformName);
    }
}
