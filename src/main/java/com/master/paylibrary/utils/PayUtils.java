/*
 * Static helpers for a nonce, a timestamp and a signer. The signer joins its fields in a fixed
 * order and hashes them through md5, which PayParamsEncoder in the same package also uses. toHex
 * gives lower-case digits, and createSign upper-cases them.
 */
package com.master.paylibrary.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Values a WeChat pay request needs: a random nonce, a timestamp and the request's signature.
 */
public class PayUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** 32 random hexadecimal digits. */
    public static String generateNonce() {
        // 16 bytes give 32 hex digits, two per byte.
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return toHex(bytes);
    }

    /** The current time in whole seconds. */
    public static String generateTimestamp() {
        // Integer division drops the milliseconds: 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * The request's fields as name=value pairs sorted by name and joined with "&", hashed with MD5,
     * in upper-case hexadecimal.
     */
    public static String createSign(String appId, String partnerId, String prepayId, String pkg, String timeStamp,
            String nonce) {
        // Keys are lower-case and in alphabetical order, and values are not encoded; a null value
        // appears as the text "null".
        String content = "appid=" + appId + "&noncestr=" + nonce + "&package=" + pkg + "&partnerid=" + partnerId
                + "&prepayid=" + prepayId + "&timestamp=" + timeStamp;
        return md5(content).toUpperCase();
    }

    static String md5(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(content.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0..255, so -1 becomes "ff" rather than
            // a sign-extended value.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
