/*
 * Starts the image screen with an "imgUrl" extra and reads the address its WebView last loaded. A
 * bare path must come back prefixed with the image host; a full http or https address must load
 * unchanged.
 */
package com.elrira.master.client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elrira.master.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 12: the image page shows "imgUrl"; a path without a scheme is one on the image host.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageAutoActivityTest {

    private static String shown(String imgUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageAutoActivity.class).putExtra("imgUrl", imgUrl);
        ImageAutoActivity screen = Robolectric.buildActivity(ImageAutoActivity.class, intent).setup().get();
        WebView webView = (WebView) screen.findViewById(R.id.webview);
        // The shadow remembers only the latest loadUrl call, so this is what the screen loaded
        // during setup, or null if it loaded nothing.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void aPathIsShownFromTheImageHostAndAnAddressAsItIs() {
        // "info/1.png" has no scheme, so the host is put in front of it with exactly one slash
        // between host and path.
        assertEquals("http://img.app-images.example/info/1.png", shown("info/1.png"));
        assertEquals("https://images.example/banner/2.png", shown("https://images.example/banner/2.png"));
    }
}
