/*
 * Tests CommonPaySdk, built fresh in setUp on the Robolectric application and ended with
 * quitTaskThread in tearDown. The first test posts two PayTask subclasses, one with empty pay info
 * and one with real pay info. Each records its thread and pay info when run, and a main-looper
 * Handler collects the message codes. After the first code arrives, the test checks that only the
 * real task ran, on a thread named alipay_task, and that it answered UNPAID. The second test
 * checks that sendPayRequest throws before initWxApi, and that afterwards the app is reported as
 * not installed and the request returns false.
 */
package com.master.paylibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elrira.master.client.TestBackend;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Issue 14: CommonPaySdk's task thread and its WeChat pay request, with the pay stand-ins
 * answering unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPaySdkTest {

    private CommonPaySdk paySdk;

    @Before
    public void setUp() {
        paySdk = new CommonPaySdk(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        paySdk.quitTaskThread();
    }

    @Test
    public void anEmptyPayTaskIsDroppedAndARealOneRunsOnTheTaskThread() {
        final List<Integer> answers = new ArrayList<Integer>();
        // answers is a plain list because handleMessage runs on the main looper. ran is
        // synchronized because run() is called on the task thread.
        Handler resultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.what);
            }
        };
        final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

        // tasks run one at a time in post order: had the empty one been queued, it would run first
        for (String payInfo : new String[] {"", "out_trade_no=1&total_amount=5"}) {
            paySdk.postTask(new PayTask(payInfo, resultHandler) {
                @Override
                public void run() {
                    // The record is made before super.run(), so the entry exists whatever the task
                    // then does. For the real task it reads "alipay_task:
                    // out_trade_no=1&total_amount=5".
                    ran.add(Thread.currentThread().getName() + ": " + getPayInfo());
                    super.run();
                }
            });
        }
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return !answers.isEmpty();
            }
        });

        // Exactly one entry: the task with empty pay info never reached run().
        assertEquals(Arrays.asList("alipay_task: out_trade_no=1&total_amount=5"), ran);
        assertEquals(Arrays.asList(PayTask.UNPAID), answers);
    }

    @Test
    public void aPayRequestGoesToWeChatOnceItsApiIsMadeAndIsAnsweredUnpaid() {
        try {
            paySdk.sendPayRequest(new PayReq());
            // fail() throws AssertionError, which the catch below does not take, so a call that
            // returns normally fails the test.
            fail("a pay request before initWxApi");
        } catch (IllegalArgumentException expected) {
        }

        paySdk.initWxApi();

        assertFalse(paySdk.isWxAppInstalled());
        // No exception is expected here, only a false result, so initWxApi is what lifts the
        // argument check.
        assertFalse(paySdk.sendPayRequest(new PayReq()));
    }
}
