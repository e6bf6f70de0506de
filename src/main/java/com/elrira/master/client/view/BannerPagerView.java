/*
 * cycleTask reschedules itself after each page turn, so a single post keeps the loop going. Every
 * place that posts it removes it first, so two copies never run. The cycling flag remembers
 * startAutoCycle, so the loop resumes when a touch ends or the view reattaches. A detach or a
 * finger going down only removes the pending task.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页广告轮播：startAutoCycle 之后每隔 CYCLE_TIME 翻到下一页，手指按住时暂停。
 */
public class BannerPagerView extends ViewPager {
	private static final long CYCLE_TIME = 4000;
	private boolean cycling;

	private Runnable cycleTask = new Runnable() {
		@Override
		public void run() {
			setCurrentItem(getCurrentItem() + 1);
			postDelayed(this, CYCLE_TIME);
		}
	};

	public BannerPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoCycle() {
		cycling = true;
		removeCallbacks(cycleTask);
		postDelayed(cycleTask, CYCLE_TIME);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			removeCallbacks(cycleTask);
		} else if (cycling && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			removeCallbacks(cycleTask);
			postDelayed(cycleTask, CYCLE_TIME);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (cycling) {
			removeCallbacks(cycleTask);
			postDelayed(cycleTask, CYCLE_TIME);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(cycleTask);
		super.onDetachedFromWindow();
	}
}
