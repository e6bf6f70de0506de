/*
 * Base for animation sets whose children depend on a direction. The constructor stores the
 * direction, asks the subclass to add IN or OUT children for the given views, then sets the
 * duration on the whole set. A direction other than IN or OUT adds no children. Views read
 * direction when the animation ends to pick their final visibility.
 */
package com.elrira.master.client.path.animation;

import android.view.View;
import android.view.animation.AnimationSet;

public abstract class InOutAnimation extends AnimationSet {

	public static final class Direction {
		public static final int IN = 0;
		public static final int OUT = 1;
	}

	public final int direction;

	public InOutAnimation(final int direction, final long duration, final View[] views) {
		// true makes every child animation share this set's interpolator.
		super(true);
		this.direction = direction;
		if (this.direction == Direction.IN) {
			this.addInAnimation(views);
		} else if (this.direction == Direction.OUT) {
			this.addOutAnimation(views);
		}
		this.setDuration(duration);
	}

	protected abstract void addInAnimation(final View[] view);

	protected abstract void addOutAnimation(final View[] view);

}
