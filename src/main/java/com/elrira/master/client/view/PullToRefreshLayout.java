/*
 * Wraps one scrollable child and turns an over-pull at either end into a refresh or load-more
 * request. onFinishInflate takes the inflated child as the content and appends two tip text views.
 * onLayout stacks head, content and foot and shifts all three by offset, so the head shows when
 * offset is positive and the foot when it is negative. Touch handling moves offset and the state,
 * and releasing past tipHeight calls the listener. refreshFinish or loadmoreFinish then shows a
 * result and, after HIDE_DELAY, collapses back through changeState(DONE).
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrira.master.client.R;

/**
 * 下拉刷新、上拉加载的容器。它包住一个可滚动的子控件（列表或滚动视图）：子控件在顶部时下拉，松手后调用
 * onRefresh；在底部时上拉，松手后调用 onLoadMore。调用方用 refreshFinish / loadmoreFinish 结束。
 * 头部和底部的提示由这个控件自己加上，布局里只写那个子控件。
 */
public class PullToRefreshLayout extends ViewGroup {
	// 状态
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;
	// 结果提示停留的时间
	private static final long HIDE_DELAY = 800;

	/**
	 * INIT is the only state in which a new pull can start. DONE is set directly by finishLater,
	 * so the result text stays until the delayed collapse.
	 */
	private int state = INIT;
	private OnRefreshListener mListener;
	private View content;
	private TextView headView;
	private TextView footView;
	private int tipHeight;
	private int touchSlop;
	// 大于0为下拉的距离，小于0为上拉的距离
	private int offset;
	private float downY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Tip rows are 50dp high. At density 2 that is 100px, which is also the pull distance
		// needed to arm a refresh or a load.
		tipHeight = (int) (50 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This must run before the tips are added, so the content is child 0 and the two tips
		// follow it.
		content = getChildAt(0);
		headView = createTipView(R.string.ptr_pull_to_refresh);
		footView = createTipView(R.string.ptr_pull_to_load);
		addView(headView);
		addView(footView);
	}

	private TextView createTipView(int text) {
		TextView tip = new TextView(getContext());
		tip.setGravity(Gravity.CENTER);
		tip.setTextColor(Color.GRAY);
		tip.setTextSize(14);
		tip.setText(text);
		return tip;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChild(content, widthMeasureSpec, heightMeasureSpec);
		int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
		int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
		int tipWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int tipHeightSpec = MeasureSpec.makeMeasureSpec(tipHeight, MeasureSpec.EXACTLY);
		headView.measure(tipWidthSpec, tipHeightSpec);
		footView.measure(tipWidthSpec, tipHeightSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int contentHeight = content.getMeasuredHeight();
		// The head sits directly above the content and the foot directly below it. With offset 0
		// both lie outside this view's bounds.
		headView.layout(0, offset - tipHeight, width, offset);
		content.layout(0, offset, width, offset + contentHeight);
		footView.layout(0, offset + contentHeight, width, offset + contentHeight + tipHeight);
	}

	private void setOffset(int offset) {
		this.offset = offset;
		// offset only takes effect in onLayout, so a relayout is requested.
		requestLayout();
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only an idle layout takes the gesture. While refreshing, loading or showing a
			// result, every move stays with the content.
			if (state != INIT) {
				break;
			}
			float dy = ev.getY() - downY;
			// 列表在顶部时下拉、在底部时上拉，才由这里接手，其余的滑动留给列表自己
			if (dy > touchSlop && !content.canScrollVertically(-1)) {
				return true;
			}
			if (dy < -touchSlop && !content.canScrollVertically(1)) {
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
			downY = ev.getY();
			// Returning true on DOWN keeps the rest of the gesture coming here when no child took
			// it.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (state != INIT && state != RELEASE_TO_REFRESH && state != RELEASE_TO_LOAD) {
				break;
			}
			// 拉动的距离按手指移动的一半算
			int pull = (int) ((ev.getY() - downY) / 2);
			// && binds tighter than ||. If the content can still scroll in the pulled direction,
			// the offset goes back to 0 and the state to INIT.
			if (pull > 0 && content.canScrollVertically(-1) || pull < 0 && content.canScrollVertically(1)) {
				pull = 0;
			}
			setOffset(pull);
			if (pull >= tipHeight) {
				changeState(RELEASE_TO_REFRESH);
			} else if (pull <= -tipHeight) {
				changeState(RELEASE_TO_LOAD);
			} else {
				changeState(INIT);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The head or foot is left at one tip height, so the progress text stays visible until
			// the matching finish call.
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				setOffset(tipHeight);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				setOffset(-tipHeight);
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else if (state == INIT) {
				// A short pull that armed nothing springs back. In the busy states the offset is
				// left as it is.
				setOffset(0);
			}
			break;
		}
		return true;
	}

	/**
	 * 切换状态。DONE 收起头部或底部，回到初始状态。
	 */
	public void changeState(int to) {
		state = to;
		switch (state) {
		case INIT:
			headView.setText(R.string.ptr_pull_to_refresh);
			footView.setText(R.string.ptr_pull_to_load);
			break;
		case RELEASE_TO_REFRESH:
			headView.setText(R.string.ptr_release_to_refresh);
			break;
		case REFRESHING:
			headView.setText(R.string.ptr_refreshing);
			break;
		case RELEASE_TO_LOAD:
			footView.setText(R.string.ptr_release_to_load);
			break;
		case LOADING:
			footView.setText(R.string.ptr_loading);
			break;
		case DONE:
			// Collapsing and then recursing into INIT resets both tip texts, which replaces any
			// result text.
			setOffset(0);
			changeState(INIT);
			break;
		}
	}

	/**
	 * 结束刷新
	 * 
	 * @param refreshResult
	 *            0 成功，1 失败
	 */
	public void refreshFinish(int refreshResult) {
		if (state != REFRESHING) {
			return;
		}
		// Any value other than 0 counts as failure.
		headView.setText(refreshResult == 0 ? R.string.ptr_refresh_succeed : R.string.ptr_refresh_fail);
		finishLater();
	}

	/**
	 * 结束加载
	 * 
	 * @param loadResult
	 *            0 成功，1 失败，2 没有更多数据
	 */
	public void loadmoreFinish(int loadResult) {
		if (state != LOADING) {
			return;
		}
		// Values other than 0 and 2 show the failure text.
		if (loadResult == 0) {
			footView.setText(R.string.ptr_load_succeed);
		} else if (loadResult == 2) {
			footView.setText(R.string.ptr_no_more);
		} else {
			footView.setText(R.string.ptr_load_fail);
		}
		finishLater();
	}

	private void finishLater() {
		// The state is set without changeState, so the result text just set is kept. DONE also
		// blocks new pulls until the collapse.
		state = DONE;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// The collapse happens only if nothing changed the state during the delay, for
				// example a public changeState call.
				if (state == DONE) {
					changeState(DONE);
				}
			}
		}, HIDE_DELAY);
	}

	public interface OnRefreshListener {
		/**
		 * 下拉刷新
		 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/**
		 * 上拉加载更多
		 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
