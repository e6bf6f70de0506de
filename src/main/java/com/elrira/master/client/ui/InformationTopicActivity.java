/*
 * Opens a topic screen and titles it with the topic's title, or 资讯专题 when none came. start packs
 * the id, title and icon url into the extras.
 */
package com.elrira.master.client.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elrira.master.client.R;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

/**
 * 资讯专题: a topic of the information section, opened from its row (FragmentInfoMatchItemAdapter,
 * FragmentDiscover) or a page's link (WebViewActivity) with its "activityId", and its title
 * ("zhuanTitle") and icon ("url") where known. It is the plain screen: the topic's title and the
 * back button.
 */
public class InformationTopicActivity extends BaseActivity {

    /**
     * All three values go in as given, nulls included. The screen reads only zhuanTitle.
     */
    public static void start(Context context, String id, String title, String iconUrl) {
        Intent intent = new Intent(context, InformationTopicActivity.class);
        intent.putExtra("activityId", id);
        intent.putExtra("zhuanTitle", title);
        intent.putExtra("url", iconUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.layout_plain_page);
        String title = getIntent().getStringExtra("zhuanTitle");
        // A null or empty title falls back to the fixed heading, so the bar is never blank.
        setTitleText(TextUtils.isEmpty(title) ? "资讯专题" : title);
        getBackButton();
    }
}
