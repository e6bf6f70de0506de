/*
 * Holds an order string and a result Handler. run makes the synchronous pay call and posts one
 * empty message, so the Handler's thread, not the task thread, sees the result.
 */
package com.master.paylibrary.utils;

import android.os.Handler;

import com.alipay.sdk.Alipay;

/**
 * One Alipay payment, run on CommonPaySdk's task thread: it hands the encoded order to Alipay and
 * sends the answer to the result handler as the message's what: PAID or UNPAID.
 */
public class PayTask implements Runnable {
    public static final int UNPAID = 0;
    public static final int PAID = 1;

    private final String payInfo;
    private final Handler resultHandler;

    public PayTask(String payInfo, Handler resultHandler) {
        this.payInfo = payInfo;
        this.resultHandler = resultHandler;
    }

    public String getPayInfo() {
        return payInfo;
    }

    @Override
    public void run() {
        boolean paid = Alipay.pay(payInfo);
        // Only the what code is sent, with no payload, so the Handler cannot tell why a payment
        // was unpaid.
        resultHandler.sendEmptyMessage(paid ? PAID : UNPAID);
    }
}
