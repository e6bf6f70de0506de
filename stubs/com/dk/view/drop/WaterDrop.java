package com.dk.view.drop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Stand-in for the drag-to-dismiss badge library's badge (the library is not served here): a red
 * round badge that shows its text in white. After CoverManager.init it follows a drag; let go
 * within CoverManager's maximum drag distance it springs back, let go beyond it it disappears and
 * its OnDragCompeteListener is told after CoverManager's explosion time.
 */
public class WaterDrop extends TextView {
    private DropCover.OnDragCompeteListener onDragCompeteListener;
    private float downX;
    private float downY;

    public WaterDrop(Context context) {
        this(context, null);
    }

    public WaterDrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(Color.rgb(0xE5, 0x39, 0x35));
        setBackgroundDrawable(badge);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setOnDragCompeteListener(DropCover.OnDragCompeteListener listener) {
        this.onDragCompeteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CoverManager manager = CoverManager.getInstance();
        if (!manager.isInitialised()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Unlike the library, no stretching drop or explosion is drawn: on release the
                // badge only snaps back to where it was or hides. A cancelled gesture never bursts
                // it.
                double distance = Math.hypot(event.getRawX() - downX, event.getRawY() - downY);
                setTranslationX(0);
                setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > manager.getMaxDragDistance()) {
                    setVisibility(GONE);
                    final DropCover.OnDragCompeteListener listener = onDragCompeteListener;
                    if (listener != null) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDrag();
                            }
                        }, manager.getExplosionTime());
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
