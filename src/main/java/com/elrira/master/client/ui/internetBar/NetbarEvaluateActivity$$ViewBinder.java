/*
 * Connects NetbarEvaluateActivity's ten view fields to the views in its layout and routes clicks
 * on the back, refresh and submit views to the activity's single onClick. bind looks up each
 * required view by resource id in source, casts it to the field's type and stores it on target.
 * unbind sets the same ten fields back to null, so bind must run before the fields are used, and
 * the target must not use these views after unbind.
 */
package com.elrira.master.client.ui.internetBar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrira.master.client.R;
import com.elrira.master.client.view.CircleImageView;
import com.elrira.master.client.view.label.TagListView;

public class NetbarEvaluateActivity$$ViewBinder<T extends NetbarEvaluateActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing from the layout.
        // The description string names the field and method in that error message.
        view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onClick'");
        target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
        // DebouncingOnClickListener drops repeat clicks that come in quick succession before they
        // reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // All three listeners call the same target.onClick, which tells the buttons apart
                // by view id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.netbarEvaluateRbGrade, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.netbarEvaluateRbGrade, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.netbarEvaluateTlLable, "field 'tagListView'");
        target.tagListView = finder.castView(view, R.id.netbarEvaluateTlLable, "field 'tagListView'");
        view = finder.findRequiredView(source, R.id.netbarEvaluateTvRefresh, "field 'tvRefresh' and method 'onClick'");
        target.tvRefresh = finder.castView(view, R.id.netbarEvaluateTvRefresh, "field 'tvRefresh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.netbarEvaluateTvSubmit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = finder.castView(view, R.id.netbarEvaluateTvSubmit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
        // The field tvHit holds the netbarEvaluateTvHint view.
        view = finder.findRequiredView(source, R.id.netbarEvaluateTvHint, "field 'tvHit'");
        target.tvHit = finder.castView(view, R.id.netbarEvaluateTvHint, "field 'tvHit'");
        view = finder.findRequiredView(source, R.id.flToolbar, "field 'flToolbar'");
        target.flToolbar = finder.castView(view, R.id.flToolbar, "field 'flToolbar'");
    }

    /**
     * Only the fields are cleared here. The click listeners stay attached to the views and still
     * hold a reference to target.
     */
    @Override public void unbind(T target) {
        target.tvBack = null;
        target.tvTitle = null;
        target.ratingBar = null;
        target.tagListView = null;
        target.tvRefresh = null;
        target.tvSubmit = null;
        target.ivIcon = null;
        target.tvAddress = null;
        target.tvHit = null;
        target.flToolbar = null;
    }
}
