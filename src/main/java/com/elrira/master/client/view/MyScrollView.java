/*
 * onScrollChanged first lets ScrollView do its own work, then passes the new and old offsets to
 * the single listener, if one is set. Setting a new listener replaces the old one, and setting
 * null stops the calls. l and t are the new left and top offsets, and oldl and oldt are the
 * previous ones.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener each time it scrolls.
 */
public class MyScrollView extends ScrollView {
	private OnScrollChangedListener onMyScrollListener;

	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMyScrollListener(OnScrollChangedListener listener) {
		this.onMyScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onMyScrollListener != null) {
			onMyScrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
