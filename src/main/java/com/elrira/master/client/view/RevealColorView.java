/*
 * Draws one filled circle whose radius is animated by a ValueAnimator. reveal grows it from a
 * start radius to one that covers the whole view. hide shrinks it from covering to a given radius
 * and then clears it. The centre and colour are fixed for each call, each frame stores the radius
 * and redraws, and onDraw paints nothing while the radius is 0.
 */
package com.elrira.master.client.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 颜色展开/收起的动画层：以 (x, y) 为圆心画一个颜色圆。reveal 从 startRadius 扩到铺满整个控件，hide 从铺满
 * 缩到 radius 后清空。动画结束时调用传入监听的 onAnimationEnd。
 */
public class RevealColorView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float centerX;
	private float centerY;
	private float radius;

	public RevealColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void reveal(int x, int y, int color, int startRadius, long duration, Animator.AnimatorListener listener) {
		start(x, y, color, startRadius, coverRadius(x, y), duration, listener, false);
	}

	public void hide(int x, int y, int color, int radius, long duration, Animator.AnimatorListener listener) {
		start(x, y, color, coverRadius(x, y), radius, duration, listener, true);
	}

	private void start(int x, int y, int color, float from, float to, long duration,
			Animator.AnimatorListener listener, final boolean clearAtEnd) {
		centerX = x;
		centerY = y;
		paint.setColor(color);
		ValueAnimator animator = ValueAnimator.ofFloat(from, to);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				radius = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		// This is added before the caller's listener. For hide it drops the radius to 0, so the
		// circle vanishes instead of staying at the end radius.
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (clearAtEnd) {
					radius = 0;
					invalidate();
				}
			}
		});
		if (listener != null) {
			animator.addListener(listener);
		}
		animator.start();
	}

	/**
	 * 圆心到最远一角的距离，这个半径的圆能盖住整个控件
	 */
	private float coverRadius(int x, int y) {
		// Example: in a 100x200 view with centre (30, 50), dx is 70 and dy is 150, giving a radius
		// of √27400 ≈ 165.5. Before layout the size is 0, so the radius depends on the centre
		// only.
		float dx = Math.max(x, getWidth() - x);
		float dy = Math.max(y, getHeight() - y);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (radius > 0) {
			canvas.drawCircle(centerX, centerY, radius, paint);
		}
	}
}
