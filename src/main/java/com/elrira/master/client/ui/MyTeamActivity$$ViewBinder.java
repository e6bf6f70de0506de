/*
 * Binds the two views of the team list screen onto its fields. bind looks each id up in the given
 * source through the finder and assigns the cast result, and unbind clears both fields again.
 */
package com.elrira.master.client.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.view.DrawableCenterTextView;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;

public class MyTeamActivity$$ViewBinder<T extends MyTeamActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is absent from the layout,
        // so both views must exist in the inflated content.
        view = finder.findRequiredView(source, R.id.myTeamRefreshListView, "field 'pullToRefreshListView'");
        target.pullToRefreshListView = finder.castView(view, R.id.myTeamRefreshListView, "field 'pullToRefreshListView'");
        view = finder.findRequiredView(source, R.id.myTeamTvAddTeam, "field 'tvAddTeam'");
        target.tvAddTeam = finder.castView(view, R.id.myTeamTvAddTeam, "field 'tvAddTeam'");
    }

    @Override
    public void unbind(T target) {
        // Releasing the references lets the views be collected after the screen is torn down.
        target.pullToRefreshListView = null;
        target.tvAddTeam = null;
    }
}
