/*
 * Supplies a new MyScrollView as the content. It is created before any layout children arrive, so
 * the base class's addView can pass them to it; the base class does all pulling and loading.
 */
package com.elrira.master.client.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.elrira.master.client.view.MyScrollView;

/**
 * Pull to refresh around a MyScrollView, which holds the child written inside it in a layout.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<MyScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MyScrollView createRefreshableView(Context context) {
		return new MyScrollView(context);
	}
}
