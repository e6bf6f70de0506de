/*
 * Activity base that inflates a single WebView layout, binds it, styles the title bar and turns on
 * JavaScript in the WebView; subclasses then pass an address to loadUrl.
 */
package com.elrira.master.client.ui.baseactivity;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;

/**
 * webview的基类
 */
public class BaseWebViewActivity extends BaseActivity {

    protected @Bind(R.id.webview) WebView webView;
    private Context context;

    /**
     * Order matters: the layout must be set and bound before initViews and initData, because
     * both use webView.
     */
    @Override protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        context = this;
        initViews();
        initData();
    }

    @Override
    protected void initViews(){
        super.initViews();
        setTitleBackground(R.drawable.internet_bar_beijing);
        setupTitleBar();
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Only valid after initLayout has bound webView; before that the field is null.
     */
    protected void loadUrl(String url){
        webView.loadUrl(url);
    }

}
