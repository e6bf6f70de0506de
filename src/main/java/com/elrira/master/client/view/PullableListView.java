/*
 * A plain ListView with only the layout constructor. The pull layout finds its ends through
 * canScrollVertically, so nothing is overridden.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullToRefreshLayout 里的列表。是否在顶部、底部由 PullToRefreshLayout 通过 canScrollVertically 判断。
 */
public class PullableListView extends ListView {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
