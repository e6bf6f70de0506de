/*
 * Robolectric tests of how ApiClient.postRequest routes outcomes to the three ApiCallback methods.
 * A request the server refuses reaches onFailure with the JSON body, and an unreachable server
 * reaches onFailure with a message. Each callback method writes its own answer label and the tag
 * into instance fields, and waitForAnswer polls until a label appears. JUnit builds a new instance
 * for each test, so these fields start null every time.
 */
package com.elrira.master.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elrira.master.client.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** What reached the callback, and under which tag. */
    private String answer;
    private String answerTag;
    private JSONObject refusal;

    /**
     * Each overload writes a distinct label, so the assertions can tell which path ran and not
     * only that one did.
     */
    private final ApiCallback callback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject response, String tag) {
            answer = "success";
            answerTag = tag;
        }

        @Override
        public void onFailure(JSONObject response, String tag) {
            answer = "refused";
            answerTag = tag;
            refusal = response;
        }

        @Override
        public void onFailure(String message, String tag) {
            answer = "no reply: " + message;
            answerTag = tag;
        }
    };

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private void waitForAnswer() {
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // A non-null answer is the only completion signal; the tag and the refusal are
                // written alongside it.
                return answer != null;
            }
        });
    }

    @Test
    public void refusedRequestReachesTheFailureCallbackWithItsTag() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", "13800000001");
        params.put("password", "wrong");
        ApiClient.getInstance().postRequest(HttpConnector.getSERVICE_HTTP_AREA() + "login?", params, callback,
                "login");

        waitForAnswer();
        assertEquals("refused", answer);
        assertEquals("login", answerTag);
        // A refusal arrives with code 1 and the reason in "result"; the success test in
        // HttpConnectorTest expects code 0.
        assertEquals(1, refusal.getInt("code"));
        assertEquals("用户名或密码错误", refusal.getString("result"));
    }

    @Test
    public void networkErrorReachesTheNoReplyCallbackWithItsTag() throws Exception {
        // Binding to port 0 takes a free port, and closing the socket at once leaves nothing
        // listening there, so the connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        HttpConnector.setSERVICE_HTTP_AREA("http://127.0.0.1:" + port + "/");

        ApiClient.getInstance().postRequest(HttpConnector.getSERVICE_HTTP_AREA() + "login?",
                new HashMap<String, String>(), callback, "login");

        waitForAnswer();
        assertEquals("no reply: 网络请求运行发生意外", answer);
        assertEquals("login", answerTag);
        // A network error must leave refusal null, which shows the JSON failure overload was never
        // called.
        assertNull(refusal);
    }
}
