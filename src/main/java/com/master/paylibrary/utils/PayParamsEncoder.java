/*
 * Builds the order string from AlipayParams getters, with the keys written out in a fixed
 * alphabetical order. Each value is URL-encoded, and the result is signed through PayUtils.md5.
 */
package com.master.paylibrary.utils;

import com.master.paylibrary.model.AlipayParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Turns an Alipay order into the order string handed to Alipay.
 */
public class PayParamsEncoder {

    /**
     * The order's fields as name=value pairs sorted by name, each value URL-encoded (UTF-8),
     * joined with "&", followed by "&sign=" and the MD5 (hexadecimal) of those pairs and the key.
     */
    public static String encode(AlipayParams params, String key) {
        // The keys are already written in sorted order, so a new field must go in at its
        // alphabetical place.
        String content = "body=" + urlEncode(params.getBody())
                + "&notify_url=" + urlEncode(params.getNotifyUrl())
                + "&out_trade_no=" + urlEncode(params.getOutTradeNo())
                + "&product_code=" + urlEncode(params.getProductCode())
                + "&seller_id=" + urlEncode(params.getSellerId())
                + "&subject=" + urlEncode(params.getSubject())
                + "&total_amount=" + urlEncode(params.getTotalAmount());
        // The key is appended straight after the pairs, with no separator, before hashing; it
        // never appears in the output itself.
        return content + "&sign=" + PayUtils.md5(content + key);
    }

    private static String urlEncode(String value) {
        try {
            // null becomes an empty value, so a missing body gives "body=&notify_url=…".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
