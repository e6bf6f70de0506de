/*
 * Adds nothing to ViewPager; it gives the layouts a class of their own to name, with the two usual
 * view constructors.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the avatar picker's pages.
 */
public class MyPagerView extends ViewPager {

	public MyPagerView(Context context) {
		super(context);
	}

	public MyPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
