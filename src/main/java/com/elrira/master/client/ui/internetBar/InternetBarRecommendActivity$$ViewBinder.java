/*
 * Binds InternetBarRecommendActivity's one pull-to-refresh list field to the view with id
 * lvNetbar, failing if the layout lacks it, and sets it back to null on unbind.
 */
package com.elrira.master.client.ui.internetBar;

import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;

public class InternetBarRecommendActivity$$ViewBinder<T extends InternetBarRecommendActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.pullToRefreshListView = finder.castView(finder.findRequiredView(source, R.id.lvNetbar, "field 'pullToRefreshListView'"), R.id.lvNetbar, "field 'pullToRefreshListView'");
	}

	@Override
	public void unbind(T target) {
		target.pullToRefreshListView = null;
	}
}
