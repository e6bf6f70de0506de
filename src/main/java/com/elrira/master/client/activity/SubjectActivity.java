/*
 * Takes the first address found in the intent's extras, checked in a fixed order, and loads it in
 * a WebView with JavaScript turned on. The subject address is built only when none of the three
 * address extras is present.
 */
package com.elrira.master.client.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrira.master.client.R;
import com.elrira.master.client.http.HttpConnector;

/**
 * 专题网页: the web page its caller names. A full address comes in ad_url or download_url, a
 * path of the server in coins_ad_url; else the page is the server's subject page for html5_type
 * and id, and for the bar page's service i when given. The title extra, when given, is shown in
 * the title bar.
 */
public class SubjectActivity extends BaseActivity {

	@Override
	protected void init() {
		setContentView(R.layout.activity_subject);
		Intent intent = getIntent();
		setLeftBtnImage(R.drawable.btn_back);
		getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (intent.getStringExtra("title") != null) {
			setLeftIncludeTitle(intent.getStringExtra("title"));
		}
		String url = intent.getStringExtra("ad_url");
		if (url == null) {
			url = intent.getStringExtra("download_url");
		}
		if (url == null && intent.getStringExtra("coins_ad_url") != null) {
			url = HttpConnector.getSERVICE_HTTP_AREA() + intent.getStringExtra("coins_ad_url");
		}
		if (url == null) {
			// Example: html5_type 2, id "15" and i 3 give subject?html5_type=2&id=15&i=3 after the
			// server area. Without i, the &i part is left out, and a missing html5_type gives 0.
			url = HttpConnector.getSERVICE_HTTP_AREA() + "subject?html5_type="
					+ intent.getIntExtra("html5_type", 0) + "&id=" + intent.getStringExtra("id")
					+ (intent.hasExtra("i") ? "&i=" + intent.getIntExtra("i", 0) : "");
		}
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
