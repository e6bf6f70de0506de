/*
 * Holds the seven values of a WeChat pay request. toString serialises them for
 * PayLauncher.startWechat, whose toPayReq reads the same keys back. The keys in toString and in
 * toPayReq must match exactly, or a value arrives as "".
 */
package com.master.paylibrary.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A WeChat pay request. toString gives it as a JSON object (keys as the field names), the form
 * PayLauncher.startWechat takes.
 */
public class WechatPayParams {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    /**
     * Has a setter but no getter; toString is the only way it leaves the object.
     */
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value removes the key, so an unset field is left out and
            // reads back as "" in toPayReq.
            json.put("appId", appId);
            json.put("partnerId", partnerId);
            json.put("prepayId", prepayId);
            json.put("packageValue", packageValue);
            json.put("nonceStr", nonceStr);
            json.put("timeStamp", timeStamp);
            json.put("sign", sign);
            return json.toString();
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number, and neither can occur with
            // these literal keys and string values.
            throw new IllegalStateException(e);
        }
    }
}
