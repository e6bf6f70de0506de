/*
 * ButterKnife view binder for AccountAndSecurityActivity. bind looks up each required view in
 * source by its id and casts it into the matching target field. For the two frame layouts it also
 * attaches a debouncing click listener that forwards to target.onClick. unbind nulls the same
 * three fields, so the activity no longer refers to the views.
 */
package com.elrira.master.client.ui;

import android.view.View;

import com.elrira.master.client.R;

public class AccountAndSecurityActivity$$ViewBinder<T extends com.elrira.master.client.ui.AccountAndSecurityActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source; the message names both the
        // field and the click method that depend on this view.
        view = finder.findRequiredView(source, R.id.flUserInfo, "field 'flUserInfo' and method 'onClick'");
        target.flUserInfo = finder.castView(view, R.id.flUserInfo, "field 'flUserInfo'");
        // The listener goes on the same view object just stored in the field, so one lookup serves
        // both the field and the click routing.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // view is reused for each id, so each listener must be attached before view is reassigned.
        view = finder.findRequiredView(source, R.id.flPassword, "field 'flPassword' and method 'onClick'");
        target.flPassword = finder.castView(view, R.id.flPassword, "field 'flPassword'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // tvPassword is bound only as a field and gets no click handler.
        view = finder.findRequiredView(source, R.id.tvPassword, "field 'tvPassword'");
        target.tvPassword = finder.castView(view, R.id.tvPassword, "field 'tvPassword'");
    }

    @Override
    public void unbind(T target) {
        target.flUserInfo = null;
        target.flPassword = null;
        target.tvPassword = null;
    }
}
