/*
 * An AdapterView holding at most one child: the adapter's view for mCurrentPosition. setSelection
 * clamps the position, gets that view with the old one as convertView, swaps it into the layout
 * and tells the indicator. A horizontal drag moves the child with translationX, and releasing past
 * a quarter of the width selects the next or previous item. After startAutoFlowTimer, flowTask
 * advances one item every timeSpan. A touch pauses it, release reschedules it, and detaching
 * removes it.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 焦点图：一次显示适配器的一项（setSelection 之后才有内容），左右滑动切换，可按 timeSpan 自动切到下一项。
 * 切换时通知 CircleFlowIndicator。
 */
public class ViewFlow extends AdapterView<Adapter> {
	private Adapter mAdapter;
	private View mCurrentView;
	private int mCurrentPosition;
	// 实际的项数，指示器按它画点
	private int mSideBuffer;
	private CircleFlowIndicator mIndicator;
	private long timeSpan = 3000;
	private boolean autoFlow;
	private int mTouchSlop;
	private float mDownX;
	private float mDownY;

	private Runnable flowTask = new Runnable() {
		@Override
		public void run() {
			setSelection(mCurrentPosition + 1);
			// The task reposts itself, so a single post keeps it running until it is removed.
			postDelayed(this, timeSpan);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		// The old child is removed so the next setSelection builds a fresh view from the new
		// adapter. Nothing shows until then.
		if (mCurrentView != null) {
			removeViewInLayout(mCurrentView);
			mCurrentView = null;
		}
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return mCurrentView;
	}

	@Override
	public void setSelection(int position) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		// Out-of-range positions clamp, so moving past either end reselects the end item and only
		// resets its translation.
		mCurrentPosition = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
		View oldView = mCurrentView;
		mCurrentView = mAdapter.getView(mCurrentPosition, oldView, this);
		// If the adapter reused the old view, it stays in place and is only rebound.
		if (mCurrentView != oldView) {
			if (oldView != null) {
				removeViewInLayout(oldView);
			}
			addViewInLayout(mCurrentView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		}
		// Clears any offset left by a drag.
		mCurrentView.setTranslationX(0);
		requestLayout();
		invalidate();
		if (mIndicator != null) {
			mIndicator.onSwitched(mCurrentView, mCurrentPosition);
		}
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	int getViewsCount() {
		return mSideBuffer;
	}

	public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		mIndicator.setViewFlow(this);
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		autoFlow = true;
		restartAutoFlow();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(flowTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Sizes come straight from the specs, so the parent must give a definite width and height.
		// The child is forced to exactly that size.
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (mCurrentView != null) {
			mCurrentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mCurrentView != null) {
			mCurrentView.layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			// 手指按下时暂停自动切换
			removeCallbacks(flowTask);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				// Stops the parent from taking the rest of the horizontal drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			restartAutoFlow();
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mCurrentView == null) {
			return false;
		}
		// When the gesture was intercepted, dx is measured from the DOWN seen in
		// onInterceptTouchEvent.
		float dx = ev.getX() - mDownX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			removeCallbacks(flowTask);
			break;
		case MotionEvent.ACTION_MOVE:
			mCurrentView.setTranslationX(dx);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 滑过四分之一宽度就切到上一项或下一项
			if (dx < -getWidth() / 4) {
				setSelection(mCurrentPosition + 1);
			} else if (dx > getWidth() / 4) {
				setSelection(mCurrentPosition - 1);
			} else {
				mCurrentView.setTranslationX(0);
			}
			restartAutoFlow();
			break;
		}
		return true;
	}

	private void restartAutoFlow() {
		if (autoFlow) {
			// Removing first keeps at most one run pending.
			removeCallbacks(flowTask);
			postDelayed(flowTask, timeSpan);
		}
	}
}
