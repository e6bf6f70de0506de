package com.alipay.sdk;

/**
 * Stand-in for the Alipay payment app (not available here), as the pay library's PayTask uses
 * it. Payment is billing: every order is answered unpaid (pay returns false). Only a test's own
 * call to setPaidForTests(true) makes it answer paid.
 */
public class Alipay {

    private static volatile boolean paidForTests = false;

    /** Pays the encoded order; true when it was paid. */
    public static boolean pay(String orderInfo) {
        return paidForTests;
    }

    /** For tests only: whether an order is answered as paid. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }
}
