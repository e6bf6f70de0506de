/*
 * Robolectric tests of the HttpConnector singleton, which reports each request through a Handler
 * set with initHandler. Every call posts a start message and then one outcome message (success or
 * error), with arg1 as the phase, the method in the data bundle and the body or error text in obj.
 * The handler copies messages into a list, and reply() waits for the pair before returning the
 * outcome. The pool test repeats requests and counts executor threads to show that they are
 * reused.
 */
package com.elrira.master.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elrira.master.client.TestBackend;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectorTest {

    private final List<Message> messages = new ArrayList<Message>();
    private HttpConnector connector;

    @Before
    public void setUp() {
        TestBackend.start();
        connector = HttpConnector.getInstance();
        connector.initHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles a Message once handleMessage returns,
                // which would clear the fields the assertions read.
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                messages.add(copy);
            }
        });
    }

    /** The start, then the reply or the error: the last message once it has come. */
    private Message reply() {
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The wait ends at exactly two messages: the start message and then the outcome.
                return messages.size() == 2;
            }
        });
        assertEquals(HttpConnector.HTTP_CONNECTOR_START, messages.get(0).arg1);
        return messages.get(1);
    }

    @Test
    public void successfulReplyReachesTheHandlerWithItsMethod() throws Exception {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("username", "13800000001"));
        params.add(new BasicNameValuePair("password", "123456"));
        connector.callByPost("login?", params);

        Message reply = reply();
        assertEquals(HttpConnector.HTTP_CONNECTOR_SUCCEED, reply.arg1);
        assertEquals("login?", reply.getData().getString("method"));
        JSONObject body = new JSONObject((String) reply.obj);
        assertEquals(0, body.getInt("code"));
        assertEquals("夜猫玩家", body.getJSONObject("object").getString("nickname"));
    }

    @Test
    public void refusedRequestArrivesAsTheErrorPhase() {
        // Null parameters are accepted. The unknown path gets a 404, which arrives as the error
        // phase with the status appended after a tab.
        connector.callByPost("no/such/method?", null);

        Message reply = reply();
        assertEquals(HttpConnector.HTTP_CONNECTOR_ERROR, reply.arg1);
        assertEquals("no/such/method?", reply.getData().getString("method"));
        assertEquals("信息获取发生意外\t404", reply.obj);
    }

    @Test
    public void requestsShareOnePoolOfWorkerThreads() {
        int before = workers();
        for (int i = 0; i < 6; i++) {
            // Clearing the list before each call lets reply() see only this request's two
            // messages.
            messages.clear();
            connector.callByPost("no/such/method?", null);
            reply();
        }
        // one pool of five threads serves them all
        assertTrue(workers() - before <= 5);
    }

    private static int workers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The pattern matches the default thread names of java.util.concurrent.Executors
            // pools, "pool-N-thread-M".
            if (thread.isAlive() && thread.getName().matches("pool-\\d+-thread-\\d+")) {
                count++;
            }
        }
        return count;
    }
}
