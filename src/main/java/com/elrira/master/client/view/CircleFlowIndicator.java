/*
 * ViewFlow calls setViewFlow to link itself and onSwitched on each page change. The indicator
 * reads getViewsCount at measure and draw time, and repaints when the current position changes.
 * Dots have a radius of 4dp.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器：每项一个圆点，当前项为实心白点，其余为灰点。
 */
public class CircleFlowIndicator extends View {
	private ViewFlow viewFlow;
	private int currentPosition;
	private float radius;
	private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 4 * getResources().getDisplayMetrics().density;
		activePaint.setColor(Color.WHITE);
		inactivePaint.setColor(Color.GRAY);
	}

	void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
		requestLayout();
		invalidate();
	}

	void onSwitched(View view, int position) {
		currentPosition = position;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = viewFlow == null ? 0 : viewFlow.getViewsCount();
		// Each dot takes four radii of width. At density 2 the radius is 8px, so five dots need
		// 160px plus padding.
		int width = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
		int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = viewFlow == null ? 0 : viewFlow.getViewsCount();
		if (count == 0) {
			return;
		}
		// 点与点的间距为一个直径，整排居中
		float step = radius * 4;
		// With width 200, radius 8 and three dots, step is 32 and the row is 96 wide, so the first
		// centre is at (200-96)/2+16 = 68.
		float left = (getWidth() - step * count) / 2 + radius * 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			// A position of count or more still marks a dot: position 7 with 5 dots marks dot 2.
			canvas.drawCircle(left + step * i, cy, radius, i == currentPosition % count ? activePaint : inactivePaint);
		}
	}
}
