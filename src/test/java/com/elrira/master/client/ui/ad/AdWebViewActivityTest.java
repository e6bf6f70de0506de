/*
 * Starts the ad page straight from an intent carrying its address and title, then checks that the
 * WebView loaded that address and that the title bar shows the title.
 */
package com.elrira.master.client.ui.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 12: the ad page (nothing in the app starts it: its Intent does) loads the address it is
 * given, under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewActivityTest {

    @Test
    public void theAdPageLoadsItsAddressUnderItsTitle() {
        // The backend is started here only for its base URL.
        String address = TestBackend.start().getBaseUrl() + "ad/summer.html";
        // The address goes under ad_url_key and the title under ad_title_key, the two extras the
        // screen reads here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWebViewActivity.class)
                .putExtra("ad_url_key", address)
                .putExtra("ad_title_key", "暑期网吧狂欢");
        AdWebViewActivity screen = Robolectric.buildActivity(AdWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) screen.findViewById(R.id.webview);
        assertEquals(address, shadowOf(webView).getLastLoadedUrl());
        assertEquals("暑期网吧狂欢", ((TextView) screen.findViewById(R.id.tvBaseTitle)).getText().toString());
    }
}
