/*
 * Binds three fields of InternetBarRankListActivity to views found in the given source, and sends
 * clicks on the week row to the activity's OnClick through a debouncing listener. unbind sets the
 * same three fields back to null, so the activity should not use them after unbinding.
 */
package com.elrira.master.client.ui.internetBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrira.master.client.R;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;

public class InternetBarRankListActivity$$ViewBinder<T extends InternetBarRankListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.pullToRefreshListView = finder.castView(finder.findRequiredView(source, R.id.internetBarLeagueTablePullToRefresh, "field 'pullToRefreshListView'"), R.id.internetBarLeagueTablePullToRefresh, "field 'pullToRefreshListView'");
		// The week row is looked up once and used for both the llWeek field and the click
		// listener, which is why its lookup description names both.
		View view = finder.findRequiredView(source, R.id.internetBarLeagueTableLlWeek, "field 'llWeek' and method 'OnClick'");
		target.llWeek = finder.castView(view, R.id.internetBarLeagueTableLlWeek, "field 'llWeek'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
		target.tvWeek = finder.castView(finder.findRequiredView(source, R.id.internetBarLeagueTableTvWeek, "field 'tvWeek'"), R.id.internetBarLeagueTableTvWeek, "field 'tvWeek'");
	}

	@Override
	public void unbind(T target) {
		target.pullToRefreshListView = null;
		target.llWeek = null;
		target.tvWeek = null;
	}
}
