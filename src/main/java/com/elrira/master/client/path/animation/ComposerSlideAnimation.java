/*
 * Slides a view vertically. UP gives an end offset of -offset (upward) and any other direction
 * value gives +offset, so offset 120 with UP ends at -120. yOffset keeps that signed value for
 * callers.
 */
package com.elrira.master.client.path.animation;

import android.view.animation.TranslateAnimation;

public class ComposerSlideAnimation extends TranslateAnimation {

	public final class Direction {
		public static final int DOWN = 2;
		public static final int UP = 3;
	}

	public final int yOffset;

	public ComposerSlideAnimation(int offset, int direction) {
        super(0,0,0,direction==Direction.UP?-offset:offset);
		yOffset = direction == Direction.UP ? -offset : offset;
	}
}
