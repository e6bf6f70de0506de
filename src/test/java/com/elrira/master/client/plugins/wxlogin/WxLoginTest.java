/*
 * A Robolectric test of the WxLogin Cordova plug-in, initialised with a CordovaInterfaceImpl over
 * a bare AppCompatActivity and no web view or preferences. The callback context overrides
 * sendPluginResult to record any result in answer. The test checks that the "wxlogin" action is
 * accepted and that its callback is stored in the static Define.callbackContext, and also that no
 * result is sent yet.
 */
package com.elrira.master.client.plugins.wxlogin;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.elrira.master.client.util.Define;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 14: the WxLogin Cordova plug-in, with the host's part done here as in CallPhoneTest.
 */
@RunWith(RobolectricTestRunner.class)
public class WxLoginTest {

    /** What the plug-in answered to the page. */
    private PluginResult answer;

    @Test
    public void wxloginKeepsItsCallbackForTheSignInAnswer() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        WxLogin plugin = new WxLogin();
        // The web view and preferences are passed as null; the "wxlogin" path runs without them
        // here.
        plugin.privateInitialize("WxLogin", new CordovaInterfaceImpl(host), null, null);
        // Because there is no web view to deliver to, sendPluginResult is overridden so that
        // anything sent is recorded instead.
        CallbackContext callback = new CallbackContext("WxLogin1", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                answer = result;
            }
        };

        assertTrue(plugin.execute("wxlogin", new JSONArray(), callback));

        // kept for WeChat's sign-in answer; WeChat is not installed here, so none has come yet
        assertSame(callback, Define.callbackContext);
        assertNull(answer);
    }
}
