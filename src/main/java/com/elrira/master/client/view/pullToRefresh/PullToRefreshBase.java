/*
 * Stacks a header row, the subclass's scrolling view and a footer row vertically, and runs a
 * three-state machine over them. A drag past the touch slop starts PULLING only at an edge the
 * content cannot scroll past. The intercept then takes the gesture, onTouchEvent sizes the row to
 * half the drag, and a release either starts REFRESHING or resets. While REFRESHING every touch
 * goes to the content, and only onRefreshComplete returns to RESET.
 */
package com.elrira.master.client.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrira.master.client.R;
import com.elrira.master.client.util.NetWorkUtil;
import com.elrira.master.client.view.pullToRefresh.internal.FrameAnimationHeaderLayout;

/**
 * A scrolling view that reloads when pulled down at its top and, in Mode.BOTH, loads more when
 * pulled up at its end. A pull released far enough shows the loading row and tells the listener
 * (onPullDownToRefresh: reload, onPullUpToRefresh: more) until onRefreshComplete; with no network
 * it tells onNetworkUnavailable(false) instead.
 * Children written inside it in a layout go into the scrolling view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/** Pull down only. */
		PULL_FROM_START,
		/** Pull down and pull up. */
		BOTH
	}

	public interface OnRefreshListener<V extends View> {
		/** Pulled down: reload. */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** Pulled up: load more. */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

		/** A pull found the network missing (false); nothing is loaded. */
		void onNetworkUnavailable(boolean networkAvailable);
	}

	private static final int STATE_RESET = 0;
	private static final int STATE_PULLING = 1;
	private static final int STATE_REFRESHING = 2;

	private T refreshableView;
	private FrameAnimationHeaderLayout headerLayout;
	private FrameAnimationHeaderLayout footerLayout;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;

	private int state = STATE_RESET;
	/**
	 * Chooses the row a pull drives: true for the header (pull down), false for the footer (pull
	 * up). Set when the pull starts.
	 */
	private boolean pullFromStart;
	/**
	 * Y of the gesture's down event; every pull distance is measured from it.
	 */
	private float startY;
	private int touchSlop;
	/** How far, in pixels, a pull must go for its release to load. */
	private int threshold;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 50dp in pixels, compared with half the finger travel, so the finger must move 100dp to
		// reach it.
		threshold = (int) (50 * getResources().getDisplayMetrics().density);
		headerLayout = new FrameAnimationHeaderLayout(context);
		// This runs inside the base constructor, before the subclass's own field initialisers, so
		// implementations must not rely on those fields.
		refreshableView = createRefreshableView(context);
		footerLayout = new FrameAnimationHeaderLayout(context);
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		// super.addView skips the addView override below; refreshableView already exists here, so
		// the override would otherwise put the rows inside it.
		super.addView(headerLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Zero height with weight 1 makes the content fill whatever the two rows leave; a growing
		// header pushes it down and shrinks it.
		super.addView(refreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footerLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * Puts the given row in place of the loading row above the content.
	 */
	public void setHeaderLayout(FrameAnimationHeaderLayout header) {
		int index = indexOfChild(headerLayout);
		// The new row takes the old one's index, which keeps it above the content, and starts
		// hidden like the original.
		removeViewAt(index);
		headerLayout = header;
		headerLayout.setVisibility(View.GONE);
		super.addView(headerLayout, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Ends a load: the loading rows go away.
	 */
	public void onRefreshComplete() {
		state = STATE_RESET;
		hideRow(headerLayout);
		hideRow(footerLayout);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The layout's own children belong in the scrolling view.
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While loading, no pull can begin, and the content keeps every touch until
		// onRefreshComplete.
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			state = STATE_RESET;
			break;
		case MotionEvent.ACTION_MOVE:
			startPullIfAtEdge(ev.getY() - startY);
			break;
		default:
			break;
		}
		// The gesture is taken only once a pull has begun, so taps and ordinary scrolls stay with
		// the content.
		return state == STATE_PULLING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (state != STATE_PULLING) {
				startPullIfAtEdge(ev.getY() - startY);
			}
			if (state == STATE_PULLING) {
				// Half the finger travel sets the row height: a 120px drag shows a 60px row.
				showPull((int) Math.abs(ev.getY() - startY) / 2);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == STATE_PULLING) {
				// Up and cancel are handled alike. A release with at least twice threshold of
				// travel loads; anything shorter hides the row again.
				if (Math.abs(ev.getY() - startY) / 2 >= threshold) {
					startRefreshing();
				} else {
					onRefreshComplete();
				}
			}
			return true;
		default:
			return false;
		}
	}

	private void startPullIfAtEdge(float dy) {
		// canScrollVertically(-1) false means the content is at its top; there, a 20px downward
		// drag with a slop of 16 starts a header pull.
		if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
			state = STATE_PULLING;
			pullFromStart = true;
		} else if (dy < -touchSlop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
			state = STATE_PULLING;
			pullFromStart = false;
		}
	}

	private void showPull(int distance) {
		FrameAnimationHeaderLayout row = pullFromStart ? headerLayout : footerLayout;
		if (distance >= threshold) {
			row.pulling(getResources().getString(pullFromStart ? R.string.ptr_release_to_refresh
					: R.string.ptr_release_to_load));
		} else {
			row.pulling(getResources().getString(pullFromStart ? R.string.ptr_pull_to_refresh
					: R.string.ptr_pull_to_load));
		}
		row.getLayoutParams().height = distance;
		row.setVisibility(View.VISIBLE);
		row.requestLayout();
	}

	private void startRefreshing() {
		state = STATE_REFRESHING;
		FrameAnimationHeaderLayout row = pullFromStart ? headerLayout : footerLayout;
		row.refreshing(getResources().getString(R.string.ptr_loading));
		// WRAP_CONTENT lets the row settle at its natural height while loading, whatever length
		// the pull reached.
		row.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		row.requestLayout();
		if (listener == null) {
			return;
		}
		// A network type of 0 counts as no network: the row is hidden and
		// onNetworkUnavailable(false) is called in place of a load callback.
		if (NetWorkUtil.getNetWorkType(getContext()) == 0) {
			onRefreshComplete();
			listener.onNetworkUnavailable(false);
		} else if (pullFromStart) {
			listener.onPullDownToRefresh(this);
		} else {
			listener.onPullUpToRefresh(this);
		}
	}

	private void hideRow(FrameAnimationHeaderLayout row) {
		row.setVisibility(View.GONE);
		row.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
	}
}
