/*
 * Copies the two views that WinRewardActivity marks with @Bind from the source into its
 * recyclerViewPull and tvErrorPage fields, and clears them again on unbind.
 */
package com.elrira.master.client.ui.gamecenter;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;

public class WinRewardActivity$$ViewBinder<T extends WinRewardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerViewPull'");
        target.recyclerViewPull = finder.castView(view, R.id.recycler_view, "field 'recyclerViewPull'");
        view = finder.findRequiredView(source, R.id.tvErrorPage, "field 'tvErrorPage'");
        target.tvErrorPage = finder.castView(view, R.id.tvErrorPage, "field 'tvErrorPage'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerViewPull = null;
        target.tvErrorPage = null;
    }
}
