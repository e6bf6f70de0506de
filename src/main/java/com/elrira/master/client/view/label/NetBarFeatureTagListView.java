/*
 * Fills this FlowLayout subclass with one inflated label per feature tag, and replaces the
 * previous labels each time setTags is called.
 */
package com.elrira.master.client.view.label;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elrira.master.client.R;

import java.util.List;

public class NetBarFeatureTagListView extends FlowLayout {
    private Context context;

    public NetBarFeatureTagListView(Context context) {
        this(context, null);
    }

    public NetBarFeatureTagListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetBarFeatureTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void addTagView(String tag) {
        // Each tag gets its own inflated label view, and an empty tag shows as blank text.
        View view = View.inflate(getContext(), R.layout.layout_netbar_tab_feature, null);
        ((TextView)view.findViewById(R.id.internetBarFeatureTvLabel)).setText(TextUtils.isEmpty(tag) ? "" : tag);
        addView(view);
    }

    public void setTags(List<String> tagList){
        // A null list returns early and keeps the current labels, while an empty list clears them
        // all. Null entries are skipped, so ["a", null, "b"] yields two labels.
        if(tagList == null || tagList.size() < 0){
            return;
        }

        removeAllViews();
        int length = tagList.size();
        for (int i=0;i<length; i++) {
            String tag = tagList.get(i);
            if(tag != null) {
                addTagView(tag);
            }
        }
    }

}
