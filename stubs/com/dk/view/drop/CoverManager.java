package com.dk.view.drop;

import android.app.Activity;

/**
 * Stand-in for the drag-to-dismiss badge library's manager (the library is not served here).
 * Once init has been called for a screen, a WaterDrop can be dragged; released farther than the
 * maximum drag distance (pixels) it bursts: it disappears, and its listener is told after the
 * explosion time (milliseconds).
 */
public class CoverManager {
    private static CoverManager instance;

    private boolean initialised;
    private int maxDragDistance;
    private int explosionTime;

    public static CoverManager getInstance() {
        if (instance == null) {
            instance = new CoverManager();
        }
        return instance;
    }

    /**
     * The activity is ignored: init only marks the manager ready for WaterDrop, whereas the
     * library attaches its drag cover to the activity's window.
     */
    public void init(Activity activity) {
        initialised = true;
    }

    public void setMaxDragDistance(int maxDragDistance) {
        this.maxDragDistance = maxDragDistance;
    }

    public void setExplosionTime(int explosionTime) {
        this.explosionTime = explosionTime;
    }

    boolean isInitialised() {
        return initialised;
    }

    int getMaxDragDistance() {
        return maxDragDistance;
    }

    int getExplosionTime() {
        return explosionTime;
    }
}
