/*
 * Shows a share sheet anchored to the bottom of the screen and, as soon as the activity is
 * created, starts sharing the ShareBean from the intent to Weibo. A valid token stored in
 * SharedPreferences is used directly; otherwise SSO authorization runs, and AuthListener saves the
 * new token and retries shareToWeibo. When the bean carries no image bytes, a background thread
 * downloads its image URL and passes the bitmap to shareHandler on the main thread, which builds
 * and sends the Weibo message. Weibo results arrive through onNewIntent and onResponse, SSO
 * results through onActivityResult, and successful shares call reportShareTask.
 */
package com.elrira.master.client.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.ShareBean;
import com.elrira.master.client.event.EventDispatcher;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class ShareActivity extends BaseActivity implements IWeiboHandler.Response {
    @Bind(R.id.llSina)
    LinearLayout llSina;
    @Bind(R.id.llWeChat)
    LinearLayout llWeChat;
    @Bind(R.id.llFriend)
    LinearLayout llFriend;
    @Bind(R.id.llQQ)
    LinearLayout llQQ;
    @Bind(R.id.tvCancel)
    TextView tvCancel;

    /**
     * These are close-animation resources that setupWindow reads from the theme. They stay 0 if
     * the theme defines none, and finish applies them.
     */
    protected int closeEnterAnim;
    protected int closeExitAnim;

    private Context context;


    private AuthInfo authInfo;
    /**
     * AuthListener overwrites this each time an authorization or send completes.
     */
    private Oauth2AccessToken accessToken;
    private SsoHandler ssoHandler;
    private IWeiboShareAPI weiboShareApi;
    private WeiboMultiMessage multiMessage;

    /**
     * A new request is built for each send, with the current time as its transaction id.
     */
    private SendMultiMessageToWeiboRequest sendRequest;

    private ShareBean shareBean;
    /**
     * This is non-null only when the intent carried image bytes. shareToWeibo uses it to decide
     * between sending at once and downloading first.
     */
    private Bitmap shareBitmap;

    private final int thumbWidth = 90;
    private final int thumbHeight = 90;
    private final int thumbSize = 140;

    /**
     * shareToWeibo stores the token here so that shareHandler, which runs later on the main
     * thread, can pass it with the request.
     */
    private String authCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The caller must put a ShareBean under the "shareBean" key, because the next line reads
        // it without a null check.
        shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");

        // An absent or empty byte array leaves shareBitmap null, which sends the share through
        // downloadShareImage.
        if (shareBean.getShareBitmapBis() != null && shareBean.getShareBitmapBis().length > 0) {
            shareBitmap = BitmapFactory.decodeByteArray(shareBean.getShareBitmapBis(),0, shareBean.getShareBitmapBis().length);
        }
        // Sharing starts here rather than from a click, so the Weibo flow begins as soon as the
        // activity is created.
        initWeiboSdk();

    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.expert_more_view);
        ButterKnife.bind(this);
        // This runs after setContentView, so the window attributes apply to the inflated sheet.
        setupWindow();

        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.tvCancel, R.id.llFriend, R.id.llQQ, R.id.llSina, R.id.llWeChat})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;

        }
    }

    private void initWeiboSdk() {
        // registerApp must run before any sendRequest on this API object.
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();

        // The scope string lists the Weibo permissions requested during authorization.
        authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.share-redirect.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        ssoHandler = new SsoHandler(this, authInfo);

        // The stored token is read first, so a session that is still valid skips the SSO prompt.
        Oauth2AccessToken sina = loadAccessToken(context);

        if (sina.isSessionValid()) {
            shareToWeibo(sina.getToken());
        } else {
            // The SSO result returns through onActivityResult, which hands it to ssoHandler and
            // from there to AuthListener.
            ssoHandler.authorize(new AuthListener());
        }
    }

    /**
     * The parameter shadows the field and is stored into it before either branch runs.
     */
    public void shareToWeibo(String authCode) {
        this.authCode = authCode;
        // With no bitmap yet, the send happens later in shareHandler after the download, and the
        // stored token is not checked on that path.
        if (shareBitmap == null) {
            downloadShareImage();

        } else {
            Oauth2AccessToken sina = loadAccessToken(context);
            String token = sina.getToken();
            // This token comes from preferences, not from the argument. An empty string means
            // nothing was saved, so authorization is requested instead.
            if (!token.equals("")) {
                multiMessage = new WeiboMultiMessage();

                ImageObject imageObject = new ImageObject();
                TextObject mTextObject = new TextObject();

                imageObject.setImageObject(shareBitmap);
                // This path sends a fixed caption with the image, whereas shareHandler builds its
                // text from the bean.
                mTextObject.text = "网娱大师战队二维码邀请";
                multiMessage.imageObject = imageObject;
                multiMessage.textObject = mTextObject;
                sendRequest = new SendMultiMessageToWeiboRequest();
                sendRequest.transaction = String.valueOf(System.currentTimeMillis());
                sendRequest.multiMessage = multiMessage;
                weiboShareApi.sendRequest((Activity) context, sendRequest, authInfo, sina.getToken(), new AuthListener());
            } else {
                ssoHandler.authorize(new AuthListener());
            }
        }

    }

    /**
     * This listener handles both SSO authorization results and send results, and the same class is
     * passed to each sendRequest.
     */
    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                // A bundle whose text contains both "code" and "msg" is treated as a share result,
                // and code "0" counts as success. Any other valid bundle is a fresh authorization,
                // so the token is saved and the share is retried.
                if (values.toString().indexOf("code") >= 0 && values.toString().indexOf("msg") >= 0) {
                    if (values.getString("code").equals("0")) {
                        reportShareTask();
                    }
                } else {
                    saveAccessToken(context, accessToken);
                    Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
                    // shareToWeibo reloads the token from preferences, so saveAccessToken must run
                    // before this call.
                    shareToWeibo(accessToken.getToken());
                }

            } else {
                // When the session is invalid, the bundle may carry an error code, which is
                // appended to the toast only if it is non-empty.
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                // The failure, cancel and exception paths all close the sheet with onBackPressed.
                onBackPressed();
            }

        }

        @Override
        public void onCancel() {
            Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();
            onBackPressed();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(context, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    /**
     * This is written on the download thread, and the handler receives the same bitmap through
     * Message.obj.
     */
    public Bitmap downloadedBitmap;

    private void downloadShareImage() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                try {
                    String shareImgUrl = shareBean.getShareImgUrl();
                    URL imageUrl = new URL(shareImgUrl);
                    // The connection is wrapped by the Bugtags instrumentation before it is used.
                    HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(imageUrl.openConnection());
                    int code = conn.getResponseCode();
                    // A non-200 status or an IOException falls back to the bundled default image,
                    // so the handler still receives a message.
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        // decodeStream returns null for data it cannot decode, and the handler
                        // then sends the text without an image.
                        downloadedBitmap = BitmapFactory.decodeStream(is);
                        message.obj = downloadedBitmap;
                        shareHandler.sendMessage(message);
                    } else {
                        downloadedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
                        message.obj = downloadedBitmap;
                        shareHandler.sendMessage(message);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    downloadedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
                    message.obj = downloadedBitmap;
                    shareHandler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * The handler is created on the thread that constructs the activity, so handleMessage runs
     * there and can call the Weibo API, while the download thread only posts to it.
     */
    Handler shareHandler = new Handler() {
        Bitmap bitmap;

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            TextObject tObject = new TextObject();
            // With title "A", content "B" and URL "U", the text becomes "@A:\tBU", because content
            // and URL are joined with no separator.
            tObject.text = "@" + shareBean.getShareTitle() + ":\t" + shareBean.getShareContent() + shareBean.getShareUrl();
            multiMessage = new WeiboMultiMessage();
            if (msg.obj != null) {
                bitmap = (Bitmap) msg.obj;
                if (bitmap != null) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(bitmap);
                    multiMessage.imageObject = imageObject;
                }
            }
            sendRequest = new SendMultiMessageToWeiboRequest();
            sendRequest.transaction = String.valueOf(System.currentTimeMillis());
            sendRequest.multiMessage = multiMessage;
            multiMessage.textObject = tObject;
            // This passes the token that shareToWeibo kept in authCode.
            weiboShareApi.sendRequest((Activity) context, sendRequest, authInfo, authCode, new AuthListener());
        }

    };

    public void saveAccessToken(Context context, Oauth2AccessToken tk) {
        if (context == null || tk == null) {
            return;
        }

        // The file name and keys must match those in loadAccessToken, so a change to one needs the
        // same change in the other.
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid", tk.getUid());
        editor.putString("access_token", tk.getToken());
        editor.putLong("expires_in", tk.getExpiresTime());
        // commit writes synchronously, so the token is stored before shareToWeibo reloads it.
        editor.commit();
    }

    public Oauth2AccessToken loadAccessToken(Context context) {
        if (context == null) {
            return null;
        }

        // Missing keys give an empty token and an expiry of 0, so a first run looks unauthorized
        // to shareToWeibo's empty-token check.
        Oauth2AccessToken tk = new Oauth2AccessToken();

        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        tk.setUid(pref.getString("uid", ""));
        tk.setToken(pref.getString("access_token", ""));
        tk.setExpiresTime(pref.getLong("expires_in", 0));
        return tk;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据
        weiboShareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            // errCode: 0 success, 1 cancel, 2 failure
            switch (baseResponse.errCode) {
                // Success reports the task but leaves the sheet open, while cancel and failure
                // close it.
                case WBConstants.ErrorCode.ERR_OK:
                    showToast(getResources().getString(R.string.weibo_share_success));
                    reportShareTask();
                    break;
                case WBConstants.ErrorCode.ERR_CANCEL:
                    showToast(getResources().getString(R.string.weibo_share_cancel));
                    ShareActivity.this.onBackPressed();
                    break;
                case WBConstants.ErrorCode.ERR_FAIL:
                    showToast(getResources().getString(R.string.weibo_share_fail));
                    ShareActivity.this.onBackPressed();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            // SSO depends on this forwarding, because without it AuthListener never receives the
            // authorization result.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    /**
     * Dispatches SKIN_SHARE with 1 on success and 0 on cancel or error, so listeners learn the QQ
     * outcome.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            showToast("取消分享到QQ");
            EventDispatcher.getInstance().dispatch(EventDispatcher.EventType.SKIN_SHARE, new Integer[]{0});



        }

        @Override
        public void onComplete(Object response) {
            showToast("分享到QQ成功");
            reportShareTask();
            EventDispatcher.getInstance().dispatch(EventDispatcher.EventType.SKIN_SHARE, new Integer[]{1});
        }

        @Override
        public void onError(UiError e) {
            showToast("分享到QQ失败" + e.errorMessage + " 错误码" + e.errorCode);
            EventDispatcher.getInstance().dispatch(EventDispatcher.EventType.SKIN_SHARE, new Integer[]{0});
        }
    };

    private void reportShareTask() {
        // The path is sent with an empty parameter map through the inherited sendHttpRequest.
        sendHttpRequest("malltask/shareTask?", new HashMap<String, String>());
    }

    @Override
    public void finish() {
        super.finish();
        // This must follow super.finish so the theme's close animations replace the default
        // transition.
        overridePendingTransition(closeEnterAnim, closeExitAnim);
    }

    private void setupWindow() {
        // Reads the theme's window animation style first, then the close enter and exit animations
        // inside that style, where 0 means none.
        TypedArray typedArray = getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.windowAnimationStyle });
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        // Each TypedArray is recycled before the next one is obtained.
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[] { android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation });
        closeEnterAnim = typedArray.getResourceId(0, 0);
        closeExitAnim = typedArray.getResourceId(1, 0);
        typedArray.recycle();

        WindowManager windowManager = (WindowManager) WangYuApplication.getGlobalContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The full display width, together with bottom gravity, makes the activity show as a sheet
        // across the bottom of the screen.
        lp.width = display.getWidth(); // 设置宽度

        getWindow().setAttributes(lp);

        getWindow().setGravity(Gravity.BOTTOM);
    }

}
