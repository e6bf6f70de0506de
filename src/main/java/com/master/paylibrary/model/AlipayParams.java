/*
 * Holds one order's seven string fields with plain getters and setters. PayParamsEncoder reads
 * each through its getter and writes it under its own key (outTradeNo as out_trade_no), and a null
 * field goes out as an empty value.
 */
package com.master.paylibrary.model;

/**
 * An Alipay order, as PayParamsEncoder encodes it.
 */
public class AlipayParams {
    private String subject;
    private String body;
    /**
     * Passed to the encoder as given; nothing here formats or checks the amount.
     */
    private String totalAmount;
    private String productCode;
    private String sellerId;
    private String notifyUrl;
    private String outTradeNo;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
