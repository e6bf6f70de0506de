/*
 * Measures its child with no size limit, so the child can be larger than the view, then pans it
 * with finger drags. Touches go to the child until a move passes the touch slop. From then the
 * intercept takes the gesture and onTouchEvent scrolls by each move's delta. scrollTo clamps every
 * scroll, including scrollBy and relayout, and onScrollChanged passes each change to the listener.
 */
package com.elrira.master.client.view.againstView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Scrolls its one child both ways: the child takes the size it wants, and a drag moves it within
 * its bounds. Every scroll is reported to the ScrollViewListener.
 */
public class HVScrollView extends FrameLayout {

    public interface ScrollViewListener {
        void onScrollChanged(HVScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;
    private int touchSlop;
    private float lastX;
    private float lastY;

    public HVScrollView(Context context) {
        this(context, null);
    }

    public HVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        // Both specs are UNSPECIFIED, so the child gets the size it asks for in each direction;
        // the margins and used sizes passed in are ignored.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    /** A new child of another size keeps the scroll within its edges. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scrollTo(getScrollX(), getScrollY());
    }

    /** Keeps the child's edges within the view. */
    @Override
    public void scrollTo(int x, int y) {
        View child = getChildAt(0);
        if (child != null) {
            // Clamps x to 0..(childWidth − viewWidth): a child of 1000 in a view of 400 gives
            // 0..600. A narrower child makes the upper bound negative, and the outer max pins x to
            // 0.
            x = Math.max(0, Math.min(x, child.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, child.getHeight() - getHeight()));
        }
        super.scrollTo(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is recorded here because, while the child handles the gesture, onTouchEvent
        // never sees it; it is the origin for the slop test and the first scroll delta.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving 30px left gives lastX − x = 30 and scrolls 30 to the right.
                // scrollBy goes through the clamping scrollTo, and the int cast drops fractions on
                // each step.
                scrollBy((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            // Returning true for every action, the down included, keeps the rest of the gesture
            // coming here.
            default:
                return true;
        }
    }
}
