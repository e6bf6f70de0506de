/*
 * Acts as the Cordova host for the CallPhone plug-in. It builds a Robolectric AppCompatActivity,
 * wraps it in CordovaInterfaceImpl and initialises the plug-in with a null web view and null
 * preferences. A CallbackContext subclass keeps the last result in answer. The tests then call
 * execute as page JavaScript would: callNumber must return true and start ACTION_DIAL with the
 * trimmed tel: number; an unknown action must return false, answer "no funciono" and start
 * nothing.
 */
package mobi.welvavia.cordova.callphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 14: the CallPhone Cordova plug-in. The app has no Cordova host screen; this test does the
 * host's part: an activity, Cordova's own CordovaInterfaceImpl around it, the plug-in initialised
 * with it, and the calls that a page's JavaScript would make through execute.
 */
@RunWith(RobolectricTestRunner.class)
public class CallPhoneTest {

    private AppCompatActivity host;
    private CallPhone plugin;
    /** What the plug-in answered to the page. */
    private PluginResult answer;

    /**
     * Overriding sendPluginResult keeps the result in this test. Cordova's own method would pass
     * it to the web view, which is null here.
     */
    private final CallbackContext callback = new CallbackContext("CallPhone1", null) {
        @Override
        public void sendPluginResult(PluginResult result) {
            answer = result;
        }
    };

    @Before
    public void setUp() {
        // The activity is only created. It serves as the context, and its shadow records the
        // intents that the plug-in starts.
        host = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        plugin = new CallPhone();
        // The web view and preferences are null, so the actions tested must not use them.
        plugin.privateInitialize("CallPhone", new CordovaInterfaceImpl(host), null, null);
    }

    @Test
    public void callNumberOpensTheDialerWithTheTrimmedNumber() throws JSONException {
        assertTrue(plugin.execute("callNumber", new JSONArray().put(" 10086 "), callback));

        // The shadow returns and removes the oldest recorded intent, or null when none was
        // started.
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The argument " 10086 " loses its surrounding spaces, so the URI is "tel:10086".
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void anotherActionAnswersNoFunciono() throws JSONException {
        assertFalse(plugin.execute("sendSms", new JSONArray().put("10086"), callback));

        assertEquals("no funciono", answer.getStrMessage());
        // Null proves that the unknown action started no activity at all.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
