package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's factory (the SDK is not served here). WeChat is not installed on
 * this machine: it is reported as not installed, registering fails, supports no API level, hands
 * back no answers, and takes no sign-in or share request.
 *
 * WeChat pay is billing: a PayReq is answered unpaid (sendReq false). Only a test's own call to
 * setPaidForTests(true) makes it answer paid.
 */
public class WXAPIFactory {

    private static volatile boolean paidForTests = false;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi();
    }

    /** For tests only: whether a WeChat pay request is answered as paid. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    private static class WXApi implements IWXAPI {

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // In the WeChat SDK, true only means the request reached WeChat; the pay outcome
            // arrives later through the handler's onResp.
            if (req instanceof PayReq) {
                return paidForTests;
            }
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }
    }
}
