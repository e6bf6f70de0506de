/*
 * An image button that shows or hides itself around InOutAnimation runs. startAnimation records
 * the animation, onAnimationStart makes the button visible, and onAnimationEnd leaves it GONE
 * after an OUT run or VISIBLE otherwise. Any other animation type leaves visibility untouched.
 */
package com.elrira.master.client.path.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.elrira.master.client.path.animation.InOutAnimation;

public class InOutImageButton extends ImageButton {
	private Animation animation;

	public InOutImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InOutImageButton(Context context) {
		super(context);
	}

	@Override
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);
		// The start and end callbacks read this field, so it must hold the animation that is
		// currently running.
		this.animation = animation;
		// Asks for a redraw of the whole tree from any thread, so the new animation gets drawn and
		// can start.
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
			// OUT ends hidden with no layout space; IN or any other direction value ends visible.
			if (((InOutAnimation) this.animation).direction == InOutAnimation.Direction.OUT) {
				this.setVisibility(View.GONE);
			} else {
				this.setVisibility(View.VISIBLE);
			}
		}
	}

}
