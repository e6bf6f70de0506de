/*
 * A ScrollView holding a vertical LinearLayout of fixed-height text rows: offset empty rows, one
 * row per item, then offset empty rows again. The view is exactly 2*offset+1 rows tall, so
 * scrolling to index*itemHeight puts that item in the middle row. onScrollChanged derives
 * selectedIndex from the scroll position and recolours the rows. After a touch ends, scrollChecker
 * polls until scrolling stops, then snaps to the selected row and notifies the listener.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列的选项，中间一行为选中项。上下各留 offset 行空白，停下后对齐到最近的一项。
 */
public class WheelView extends ScrollView {
	private static final int SELECTED_COLOR = Color.parseColor("#333333");
	private static final int NORMAL_COLOR = Color.parseColor("#BBBBBB");

	private LinearLayout views;
	private List<String> items = new ArrayList<String>();
	private int offset = 1;
	private int itemHeight;
	// 选中项在 items 中的位置
	private int selectedIndex;
	private int lastScrollY;
	private OnWheelViewListener onWheelViewListener;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each row is 40dp high; at density 3 that is 120px.
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		setVerticalScrollBarEnabled(false);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
	}

	/**
	 * Must be called before setItems, which builds the padding rows from it.
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<String> list) {
		items.clear();
		// The list is copied, so later changes to the caller's list are not seen here.
		items.addAll(list);
		views.removeAllViews();
		for (int i = 0; i < offset; i++) {
			views.addView(createView(""));
		}
		for (String item : items) {
			views.addView(createView(item));
		}
		for (int i = 0; i < offset; i++) {
			views.addView(createView(""));
		}
		refreshItemView();
	}

	private TextView createView(String item) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(18);
		tv.setText(item);
		return tv;
	}

	/**
	 * Example: offset 1 with 120px rows gives an exact height of 360px.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 显示 offset*2+1 行
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	public void setSeletion(int position) {
		selectedIndex = position;
		refreshItemView();
		// Posted so the scroll happens after the rows are laid out. Before that the ScrollView has
		// nothing to scroll.
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, selectedIndex * itemHeight);
			}
		});
	}

	public int getSeletedIndex() {
		return selectedIndex;
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (items.size() == 0) {
			return;
		}
		// Example: t 170 with 120px rows gives 1.42, which rounds to index 1. The result is
		// clamped to the item range.
		int index = Math.round((float) t / itemHeight);
		selectedIndex = Math.max(0, Math.min(items.size() - 1, index));
		refreshItemView();
	}

	private void refreshItemView() {
		for (int i = 0; i < items.size(); i++) {
			// Item i's row is shifted down by the leading padding rows.
			TextView tv = (TextView) views.getChildAt(i + offset);
			tv.setTextColor(i == selectedIndex ? SELECTED_COLOR : NORMAL_COLOR);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			lastScrollY = getScrollY();
			// Only ACTION_UP starts the polling, because a fling keeps scrolling after the finger
			// lifts.
			postDelayed(scrollChecker, 50);
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 滚动停下后对齐到选中项并通知
	 */
	private Runnable scrollChecker = new Runnable() {
		@Override
		public void run() {
			// A scroll position that changed within 50ms means a fling is still running, so the
			// check runs again.
			if (lastScrollY != getScrollY()) {
				lastScrollY = getScrollY();
				postDelayed(this, 50);
				return;
			}
			if (items.size() == 0) {
				return;
			}
			// selectedIndex was already kept current by onScrollChanged during the scroll.
			smoothScrollTo(0, selectedIndex * itemHeight);
			if (onWheelViewListener != null) {
				onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
			}
		}
	};

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}
}
