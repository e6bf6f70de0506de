/*
 * Lays its children side by side, each one full width, and pages between them by scrolling this
 * view horizontally. Dragging scrolls directly, and releasing snaps to the nearest screen through
 * an ObjectAnimator on scrollX. mCurScreen records the screen that onLayout restores and that
 * beforeScreen and nextScreen step from.
 */
package com.elrira.master.client.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 横向并排的多屏容器，每个子控件占一屏宽。可以左右拖动，松手后停在最近的一屏。
 */
public class ScrollLayout extends ViewGroup {
	private ObjectAnimator mSnapAnimator;
	private int mCurScreen;
	private int mTouchSlop;
	private float mLastMotionX;
	private float mDownX;
	private float mDownY;
	private OnScrollToScreenListener onScrollToScreen;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child gets exactly the container width, and its height follows its own layout
			// params. The tallest child sets the container height.
			child.measure(childWidthSpec,
					getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// A relayout returns to the current screen, except while a snap animation is running,
		// which would otherwise jump straight to its end.
		if (mSnapAnimator == null || !mSnapAnimator.isRunning()) {
			scrollTo(mCurScreen * width, 0);
		}
	}

	public void setOnScrollToScreen(OnScrollToScreenListener onScrollToScreen) {
		this.onScrollToScreen = onScrollToScreen;
	}

	/**
	 * 直接显示某一屏，不滚动
	 */
	public void setDefaultScreen(int screen) {
		mCurScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		// Before the first layout the width is 0, so this scrolls to 0. onLayout later moves to
		// the chosen screen.
		scrollTo(mCurScreen * getWidth(), 0);
	}

	/**
	 * 滚动到某一屏，并通知监听者
	 */
	public void snapToScreen(int whichScreen) {
		// With no children the upper bound is -1, which the max turns into 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int toX = whichScreen * getWidth();
		if (mSnapAnimator != null) {
			mSnapAnimator.cancel();
		}
		mSnapAnimator = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), toX);
		// The duration is one millisecond per pixel: a screen 720px away takes 720ms, and an
		// already aligned screen takes 0.
		mSnapAnimator.setDuration(Math.abs(toX - getScrollX()));
		mSnapAnimator.start();
		mCurScreen = whichScreen;
		// The listener fires when the snap starts, not when it ends, and it also fires when the
		// screen did not change.
		if (onScrollToScreen != null) {
			onScrollToScreen.doAction(mCurScreen);
		}
	}

	public void beforeScreen() {
		if (mCurScreen > 0) {
			snapToScreen(mCurScreen - 1);
		}
	}

	public void nextScreen() {
		if (mCurScreen < getChildCount() - 1) {
			snapToScreen(mCurScreen + 1);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastMotionX = mDownX;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			// 横向拖动才由这里接手
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				// Scrolling starts from where interception happened, so the slop distance does not
				// cause a jump.
				mLastMotionX = ev.getX();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (mSnapAnimator != null) {
				mSnapAnimator.cancel();
			}
			mLastMotionX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta, which scrolls toward later screens. The
			// result is clamped between the first and last screens.
			int deltaX = (int) (mLastMotionX - ev.getX());
			mLastMotionX = ev.getX();
			int maxScrollX = (getChildCount() - 1) * getWidth();
			scrollTo(Math.max(0, Math.min(maxScrollX, getScrollX() + deltaX)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int width = getWidth();
			if (width > 0) {
				// This rounds to the nearest screen. With width 1080, scrollX 1700 gives 2240/1080
				// = 2, and scrollX 1500 gives 2040/1080 = 1.
				snapToScreen((getScrollX() + width / 2) / width);
			}
			break;
		}
		return true;
	}

	public interface OnScrollToScreenListener {
		void doAction(int whichScreen);
	}
}
