/*
 * A static start method packs the channel and payload into an Intent and starts this activity for
 * a result. onCreate then picks the channel. The WeChat path builds a PayReq from the JSON payload
 * and finishes at once with the send result. Any other channel goes to a PayTask, whose
 * main-thread Handler finishes the activity when the task reports back. One CommonPaySdk serves
 * both paths, and its task thread is quit in onDestroy.
 */
package com.master.paylibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.master.paylibrary.utils.CommonPaySdk;
import com.master.paylibrary.utils.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one payment for the screen that starts it and answers through that screen's
 * onActivityResult with the request code it gave: RESULT_OK when the order was paid,
 * RESULT_CANCELED when it was not. An Alipay order runs as a PayTask on CommonPaySdk's task
 * thread; a WeChat order goes out as a PayReq through CommonPaySdk.
 */
public class PayLauncher extends Activity {
    private static final String EXTRA_CHANNEL = "pay_channel";
    private static final String EXTRA_PAY_INFO = "pay_info";
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wechat";

    private CommonPaySdk paySdk;

    /** payInfo: the order string from PayParamsEncoder.encode. */
    public static void startAlipay(Activity activity, int requestCode, String payInfo) {
        start(activity, requestCode, CHANNEL_ALIPAY, payInfo);
    }

    /** params: a WechatPayParams as its toString gives it. */
    public static void startWechat(Activity activity, int requestCode, String params) {
        start(activity, requestCode, CHANNEL_WECHAT, params);
    }

    private static void start(Activity activity, int requestCode, String channel, String payInfo) {
        Intent intent = new Intent(activity, PayLauncher.class);
        intent.putExtra(EXTRA_CHANNEL, channel);
        intent.putExtra(EXTRA_PAY_INFO, payInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paySdk = new CommonPaySdk(this);
        String payInfo = getIntent().getStringExtra(EXTRA_PAY_INFO);
        // Any channel other than "wechat", a missing extra included, takes the Alipay path.
        if (CHANNEL_WECHAT.equals(getIntent().getStringExtra(EXTRA_CHANNEL))) {
            paySdk.initWxApi();
            try {
                // Finishes with whatever sendPayRequest returns; no later callback is awaited
                // here.
                finishWith(paySdk.sendPayRequest(toPayReq(payInfo)));
            } catch (JSONException e) {
                e.printStackTrace();
                finishWith(false);
            }
        } else {
            // The Handler is bound to the main looper, so finishWith runs on the UI thread
            // although the task runs on the task thread.
            paySdk.postTask(new PayTask(payInfo, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    finishWith(msg.what == PayTask.PAID);
                }
            }));
        }
    }

    /**
     * optString gives "" for a missing key, so a payload lacking a field still builds a request;
     * only unparseable JSON throws.
     */
    private PayReq toPayReq(String params) throws JSONException {
        JSONObject json = new JSONObject(params);
        PayReq req = new PayReq();
        req.appId = json.optString("appId");
        req.partnerId = json.optString("partnerId");
        req.prepayId = json.optString("prepayId");
        req.packageValue = json.optString("packageValue");
        req.nonceStr = json.optString("nonceStr");
        req.timeStamp = json.optString("timeStamp");
        req.sign = json.optString("sign");
        return req;
    }

    private void finishWith(boolean paid) {
        // An empty Intent is attached so the caller's onActivityResult receives non-null data.
        setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        paySdk.quitTaskThread();
    }
}
