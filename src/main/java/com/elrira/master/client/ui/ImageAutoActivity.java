/*
 * Displays a single image, named by the imgUrl extra, in a WebView scaled to fit the screen with
 * pinch zoom.
 */
package com.elrira.master.client.ui;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

public class ImageAutoActivity extends BaseActivity {
	
	String imageUrl;

	@Bind(R.id.webview)
	WebView webView;
	
	@Override
	protected void initLayout() {
		super.initLayout();
	    setContentView(R.layout.activity_image_auto);
	    ButterKnife.bind(this);
		imageUrl = getIntent().getStringExtra("imgUrl");
		if (!imageUrl.contains("http://") && !imageUrl.contains("https://")) {
			imageUrl = "http://img.app-images.example/" + imageUrl;
		}			
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDisplayZoomControls(false);
		webView.loadUrl(imageUrl);
		}
}
