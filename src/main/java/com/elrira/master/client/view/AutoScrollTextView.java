/*
 * init must run before startScroll, because startScroll and onDraw both call the listener that
 * init stores. While scrolling, onDraw draws the text itself at offset x, moves it left by step
 * and invalidates again, so the view redraws every frame for as long as it is drawn. When not
 * scrolling, the normal TextView drawing is used.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A one-line text that runs from right to left across the view once startScroll is called, step
 * pixels a frame (init's last argument), and comes back in from the right edge each time it has
 * left; the listener hears when a run starts and ends. It keeps the id of the match it shows.
 */
public class AutoScrollTextView extends TextView {

    public interface AutoScrollListener {
        void onScrollStart();

        void onScrollEnd();
    }

    private AutoScrollListener listener;
    private int screenWidth;
    private int step;
    private float x;
    private boolean scrolling;
    private String matchId;

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The window manager gives the screen width, the run's length while the view has no width.
     */
    public void init(WindowManager windowManager, AutoScrollListener listener, int step) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.listener = listener;
        this.step = step;
    }

    public void startScroll() {
        // The first run starts at the left padding edge, not at the right edge.
        x = 0;
        scrolling = true;
        listener.onScrollStart();
        invalidate();
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!scrolling) {
            super.onDraw(canvas);
            return;
        }
        String text = getText().toString();
        getPaint().setColor(getCurrentTextColor());
        canvas.drawText(text, getPaddingLeft() + x, getBaseline(), getPaint());
        x -= step;
        // The text has fully left once x passes minus its width. With text 300px wide and a step
        // of 3, that happens after 101 frames; x then jumps to the view width, e.g. 720, so the
        // text comes back in from the right.
        if (x < -getPaint().measureText(text)) {
            listener.onScrollEnd();
            x = getWidth() > 0 ? getWidth() : screenWidth;
            listener.onScrollStart();
        }
        invalidate();
    }
}
