/*
 * Reads an ad title and address from the launching intent, loads the address into the base web
 * view only when it is non-empty, and always sets the title.
 */
package com.elrira.master.client.ui.ad;

import android.text.TextUtils;

import com.elrira.master.client.ui.baseactivity.BaseWebViewActivity;

public class AdWebViewActivity extends BaseWebViewActivity {

    String title;

    String url;

    @Override
    protected void initData() {
        super.initData();
        title = getIntent().getStringExtra("ad_title_key");
        url = getIntent().getStringExtra("ad_url_key");
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
        setTitleText(title);
    }
}
