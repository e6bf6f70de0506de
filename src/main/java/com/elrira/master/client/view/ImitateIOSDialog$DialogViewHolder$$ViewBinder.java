/*
 * Fills and clears the four view fields of the dialog's view holder. bind looks up each view by
 * resource id in the source and casts it to the field's type, and unbind nulls the same four
 * fields.
 */
package com.elrira.master.client.view;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class ImitateIOSDialog$DialogViewHolder$$ViewBinder<T extends ImitateIOSDialog.DialogViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws with the quoted field description when the id is absent, so each
        // of these ids must exist in the inflated dialog layout.
        target.tvCancel = finder.castView((View) finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'"), R.id.tvCancel, "field 'tvCancel'");
        target.frameLayout = finder.castView((View) finder.findRequiredView(source, R.id.flEmptyView, "field 'frameLayout'"), R.id.flEmptyView, "field 'frameLayout'");
        target.tvFirst = finder.castView((View) finder.findRequiredView(source, R.id.tvIOSDialogFirst, "field 'tvFirst'"), R.id.tvIOSDialogFirst, "field 'tvFirst'");
        target.tvSecond = finder.castView((View) finder.findRequiredView(source, R.id.tvIOSDialogSecond, "field 'tvSecond'"), R.id.tvIOSDialogSecond, "field 'tvSecond'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references means the holder no longer keeps the inflated views after
        // unbinding.
        target.tvCancel = null;
        target.frameLayout = null;
        target.tvFirst = null;
        target.tvSecond = null;
    }
}
