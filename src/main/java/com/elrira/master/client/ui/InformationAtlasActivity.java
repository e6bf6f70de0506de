/*
 * Shows an empty page titled 图集 with a back button that closes it.
 */
package com.elrira.master.client.ui;

import com.elrira.master.client.R;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

/**
 * 图集: a picture set of the information section, opened from its row
 * (FragmentInfoMatchItemAdapter) with its "activityId". It is the plain screen: its title and the
 * back button.
 */
public class InformationAtlasActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        super.initLayout();
        // The plain layout goes into the base frame below the title bar.
        setContentView(R.layout.layout_plain_page);
        setTitleText("图集");
        getBackButton();
    }
}
