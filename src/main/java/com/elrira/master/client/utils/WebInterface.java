/*
 * Exposes setTitle to a page's JavaScript through the JavascriptInterface annotation once this
 * object is added to the WebView, and the screen supplies the title listener. JavaScript calls
 * arrive off the main thread, so setTitle posts to the WebView before the listener can touch any
 * views.
 */
package com.elrira.master.client.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The bridge that WebViewActivity's pages reach as window.browser: a page hands the screen its
 * title (setTitle), which the listener shows in the title bar.
 */
public class WebInterface {

    public interface OnGetHuaTiMatchH5TitleListener {
        void onGetTitle(String title);
    }

    private WebView webView;
    private OnGetHuaTiMatchH5TitleListener titleListener;

    public WebInterface(Context context, WebView webView) {
        this.webView = webView;
    }

    public void setOnGetHuaTiMatchH5TitleListener(OnGetHuaTiMatchH5TitleListener listener) {
        titleListener = listener;
    }

    /**
     * Called by the page on the WebView's own thread; the listener hears of it on the main thread.
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        // post runs the callback on the main thread through the WebView's message queue.
        webView.post(new Runnable() {
            @Override
            public void run() {
                titleListener.onGetTitle(title);
            }
        });
    }
}
