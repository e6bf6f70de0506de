/*
 * Shows an empty page titled 扫一扫 whose back button closes it without setting a result.
 */
package com.elrira.master.client.ui;

import com.elrira.master.client.R;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

/**
 * 扫一扫: the QR scanner that the discover tab and a page's sign-in link (WebViewActivity, for
 * result 300, "isSuccessSignIn") open. The camera is a device, so it is the plain screen: its
 * title and the back button, which returns no sign-in.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.layout_plain_page);
        setTitleText("扫一扫");
        // The base already wired this button to onBackPressed; calling getBackButton only makes it
        // visible.
        getBackButton();
    }
}
