package com.fenvavan.listener;

/**
 * Told how far a drag moved since the last event.
 */
public interface DragGestureListener {
    /**
     * Both values are the change since the previous event, not since the drag began.
     */
    void onDrag(float dx, float dy);
}
