/*
 * Replaces its chips with one per tag. Each chip is inflated from the shared chip layout and
 * labelled with the tag's name; FlowLayout does the wrapping.
 */
package com.elrira.master.client.view.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.internetBar.NetBarInfoTab;

import java.util.List;

/**
 * The tags the bar's ratings gave it (InternetBarActivity), one chip each.
 */
public class NetBarTagListView extends FlowLayout {

    public NetBarTagListView(Context context) {
        this(context, null);
    }

    public NetBarTagListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetBarTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTags(List<NetBarInfoTab> tags) {
        // Clearing first makes each call a full replacement, so a second call does not double the
        // chips. A null list throws in the for-each loop.
        removeAllViews();
        for (NetBarInfoTab tag : tags) {
            View view = View.inflate(getContext(), R.layout.layout_netbar_tab_feature, null);
            ((TextView) view.findViewById(R.id.internetBarFeatureTvLabel)).setText(tag.getName());
            addView(view);
        }
    }
}
