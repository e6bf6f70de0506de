/*
 * Wraps the WeChat open API for payment and runs other pay tasks on a background thread. initWxApi
 * must run before handleIntent, sendPayRequest, isWxAppInstalled or getWxAppSupportApi, which all
 * throw IllegalArgumentException while the API is unset. Tasks posted through postTask or
 * postToTaskThread run in order on one HandlerThread that starts on first use. quitTaskThread
 * stops that thread's loop.
 */
package com.master.paylibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.master.paylibrary.PayConstants;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 支付工具类
 */
public class CommonPaySdk {

    private Context context;

    private IWXAPI wxApi;

    private HandlerThread taskThread;

    public CommonPaySdk(Context context) {
        this.context = context;
    }

    public void initWxApi() {
        // Creates the API object for the configured app id and registers that id with it.
        wxApi = WXAPIFactory.createWXAPI(context, PayConstants.WX_APP_ID,false);
        wxApi.registerApp(PayConstants.WX_APP_ID);
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler listener) {
        checkInitialized();
        wxApi.handleIntent(intent, listener);
    }

    public boolean sendPayRequest(PayReq req) {
        checkInitialized();
        return wxApi.sendReq(req);
    }

    public boolean isWxAppInstalled() {
        checkInitialized();
        return wxApi.isWXAppInstalled();
    }

    public int getWxAppSupportApi() {
        checkInitialized();
        return wxApi.getWXAppSupportAPI();
    }

    private void checkInitialized() {
        if (wxApi == null) {
            throw new IllegalArgumentException(
                    "should invoke initWxPayModes() method first");
        }
    }

    public void postTask(PayTask task) {
        // Tasks with no pay info, as StringUtils.isEmpty judges it, are dropped without being
        // posted.
        if (task == null || StringUtils.isEmpty(task.getPayInfo())) {
            return;
        }
        postToTaskThread(task);
    }

    public void postToTaskThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (taskThread == null) {
            taskThread = new HandlerThread("alipay_task");
            taskThread.start();
        }
        // A new Handler is made on each call, but every one posts to the same looper, so tasks
        // still run one at a time in the order they were submitted.
        Handler taskHandler = new Handler(taskThread.getLooper());
        taskHandler.post(task);
    }

    public void quitTaskThread() {
        if (taskThread != null) {
            taskThread.quit();
        }
    }

}
