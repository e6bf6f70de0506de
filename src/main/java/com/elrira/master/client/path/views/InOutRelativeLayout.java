/*
 * A RelativeLayout that shows or hides itself around InOutAnimation runs, with the same flow as
 * the button view. startAnimation records the animation, the start callback makes the layout
 * visible, and the end callback sets GONE after OUT and VISIBLE after any other direction. Other
 * animation types keep their visibility.
 */
package com.elrira.master.client.path.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.elrira.master.client.path.animation.InOutAnimation;

public class InOutRelativeLayout extends RelativeLayout {
	private Animation animation;

	public InOutRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InOutRelativeLayout(Context context) {
		super(context);
	}

	@Override
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);
		// Stored so the start and end callbacks can check the animation's type and direction.
		this.animation = animation;
		this.getRootView().postInvalidate();
	}

	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
		if (this.animation instanceof InOutAnimation) {
			this.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		if (this.animation instanceof InOutAnimation) {
			// Hidden after OUT; an IN run, or any other direction, ends visible.
			if (((InOutAnimation) this.animation).direction == InOutAnimation.Direction.OUT) {
				this.setVisibility(View.GONE);
			} else {
				this.setVisibility(View.VISIBLE);
			}
		}
	}

}
