package com.dk.view.drop;

/**
 * Stand-in for the drag-to-dismiss badge library's cover (the library is not served here). Its
 * callers use only the listener that a WaterDrop calls once it has been dragged away.
 */
public class DropCover {

    public interface OnDragCompeteListener {
        void onDrag();
    }
}
