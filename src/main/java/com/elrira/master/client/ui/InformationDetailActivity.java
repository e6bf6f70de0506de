/*
 * Shows an empty page titled 资讯详情 with a back button that closes it.
 */
package com.elrira.master.client.ui;

import com.elrira.master.client.R;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

/**
 * 资讯详情: an article of the information section, opened from its row
 * (FragmentInfoMatchItemAdapter, with "id" and "type") or a page's link (WebViewActivity, with
 * "id"). It is the plain screen: its title and the back button.
 */
public class InformationDetailActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        super.initLayout();
        // The plain layout goes into the base frame below the title bar.
        setContentView(R.layout.layout_plain_page);
        setTitleText("资讯详情");
        getBackButton();
    }
}
