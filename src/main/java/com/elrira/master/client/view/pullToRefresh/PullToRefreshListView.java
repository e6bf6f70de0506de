/*
 * Supplies a new HasErrorListView as the content. PullToRefreshBase does all the pulling, row
 * handling and listener calls, and getRefreshableView returns this list.
 */
package com.elrira.master.client.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.elrira.master.client.view.HasErrorListView;

/**
 * Pull to refresh around a HasErrorListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<HasErrorListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected HasErrorListView createRefreshableView(Context context) {
		return new HasErrorListView(context);
	}
}
