/*
 * Builds its chips through addTag, which inflates the shared chip layout and records each label in
 * tagViews. The labels' selected flags are the only record of the choice; getSelectItem reads them
 * back. clearTags empties the view and the list together so the two stay in step.
 */
package com.elrira.master.client.view.label;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.EvaluateTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a rating (NetbarEvaluateActivity): the offered tags, which a tap selects or
 * unselects, or the tags of a rating already made, shown selected.
 */
public class TagListView extends FlowLayout {
    /**
     * Label views in display order, one per chip added; it must be cleared whenever the chips are.
     */
    private List<TextView> tagViews = new ArrayList<TextView>();

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the tags in place of the ones shown before, none selected; checkable lets a tap
     * select or unselect a tag.
     */
    public void setEvaluateTags(List<EvaluateTag> tags, boolean checkable) {
        clearTags();
        for (EvaluateTag tag : tags) {
            final TextView tagView = addTag(tag.getName());
            if (checkable) {
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips the label's selected flag, which getSelectItem later
                        // reads. Tags shown without checkable get no listener and stay unselected.
                        tagView.setSelected(!tagView.isSelected());
                    }
                });
            }
        }
    }

    /**
     * Shows the given tags, selected.
     */
    public void setTags(String[] tags) {
        clearTags();
        for (String tag : tags) {
            // Null and empty strings are skipped, so an array from "a,,b".split(",") shows two
            // chips.
            if (!TextUtils.isEmpty(tag)) {
                addTag(tag).setSelected(true);
            }
        }
    }

    /**
     * The selected tags joined by commas, "" when none is.
     */
    public String getSelectItem() {
        List<String> selected = new ArrayList<String>();
        for (TextView tagView : tagViews) {
            if (tagView.isSelected()) {
                selected.add(tagView.getText().toString());
            }
        }
        // Display order is kept: selected "A" and "C" give "A,C".
        return TextUtils.join(",", selected);
    }

    private void clearTags() {
        removeAllViews();
        tagViews.clear();
    }

    private TextView addTag(String name) {
        View view = View.inflate(getContext(), R.layout.layout_netbar_tab_feature, null);
        TextView tagView = (TextView) view.findViewById(R.id.internetBarFeatureTvLabel);
        tagView.setText(name);
        tagViews.add(tagView);
        addView(view);
        return tagView;
    }
}
