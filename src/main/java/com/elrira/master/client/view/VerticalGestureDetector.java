/*
 * A FrameLayout that gives every touch event to a GestureDetector before passing it on to its
 * children. It calls its single listener when a fling is more vertical than horizontal.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame that tells its listener of an up or down swipe over it (the discover tab's news ticker
 * then shows its next title); taps still reach the views inside.
 */
public class VerticalGestureDetector extends FrameLayout {

    public interface OnGestureListener {
        void onGesture();
    }

    private OnGestureListener listener;
    private GestureDetector detector;

    public VerticalGestureDetector(Context context) {
        this(context, null);
    }

    public VerticalGestureDetector(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Direction is not checked. Velocities (300, -1200) and (300, 1200) both fire,
                // while (1200, 300) does not.
                if (listener != null && Math.abs(velocityY) > Math.abs(velocityX)) {
                    listener.onGesture();
                    // Returning true only tells the detector the fling was handled. It does not
                    // stop the event from reaching the children.
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnGesture(OnGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Every touch goes to the detector as well as to the views inside; the frame keeps the
     * gesture's events coming even where no view inside takes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }
}
