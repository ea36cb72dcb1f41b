/*
 * Turns a stream of MotionEvents into drag deltas for a DragGestureListener. Each event goes
 * through updatePointer first, which picks the pointer to follow, and then handleMove, which
 * measures its travel. A drag starts only when the touch went down inside the drag area and moved
 * at least the system touch slop. After that, each move reports its delta from the previous
 * report.
 */
package com.fenvavan.view;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.fenvavan.listener.DragGestureListener;

/**
 * Simple drag gesture handler: track down, move event, and report to listener.
 */
public class DragTracker {

  private static final int INVALID_POINTER_ID = -1;

  private boolean dragging;

  private float lastX;
  private float lastY;

  private final float touchSlop;
  private DragGestureListener listener;

  /**
   * The id persists across events. The index is recomputed from it on each event because indexes
   * can shift when other fingers go up or down.
   */
  private int activePointerId = INVALID_POINTER_ID;
  private int activePointerIndex = 0;
  /**
   * Starts empty, and an empty RectF contains no point, so no drag begins until setDragArea is
   * called.
   */
  private RectF area = new RectF();

  public DragTracker(Context context, DragGestureListener dragGestureListener) {
    ViewConfiguration config = ViewConfiguration.get(context);
    touchSlop = config.getScaledTouchSlop();

    listener = dragGestureListener;
  }

  /**
   * findPointerIndex can return -1. When the index is not valid for this event, the catch falls
   * back to the first pointer's coordinate.
   */
  private float getActiveX(MotionEvent ev) {
    try {
      return ev.getX(activePointerIndex);
    } catch (Exception e) {
      return ev.getX();
    }
  }

  private float getActiveY(MotionEvent ev) {
    try {
      return ev.getY(activePointerIndex);
    } catch (Exception e) {
      return ev.getY();
    }
  }

  private void updatePointer(int action, MotionEvent ev) {
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = ev.getPointerId(0);
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        activePointerId = INVALID_POINTER_ID;
        break;
      // When the followed finger lifts, tracking moves to another finger (index 1 if the lifted
      // one was 0, else 0). lastX/lastY are reset to that finger so the next delta does not jump
      // by the distance between the fingers.
      case MotionEvent.ACTION_POINTER_UP:
        int pointerIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
          final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
          activePointerId = ev.getPointerId(newPointerIndex);
          lastX = ev.getX(newPointerIndex);
          lastY = ev.getY(newPointerIndex);
        }
        break;
    }
    // With no active pointer, id 0 is looked up instead.
    activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
  }

  private void handleMove(int action, MotionEvent ev) {
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        lastX = getActiveX(ev);
        lastY = getActiveY(ev);

        dragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        final float x = getActiveX(ev);
        final float y = getActiveY(ev);
        final float dX = x - lastX;
        final float dY = y - lastY;

        // lastX/lastY stay at the down point until a drag starts, so the slop test uses the total
        // travel. With a slop of 8, a move of dX=6 and dY=8 gives 10 and starts the drag. The down
        // point itself must lie inside the area.
        if (!dragging) {
          dragging = area.contains(lastX, lastY) && Math.sqrt((dX * dX) + (dY * dY)) >= touchSlop;
        }
        // The first reported delta includes the whole slop distance. dragging then stays true
        // until the next ACTION_DOWN.
        if (dragging) {
          listener.onDrag(dX, dY);

          lastX = x;
          lastY = y;
        }
        break;
    }
  }

  public boolean isDragging() {
    return dragging;
  }

  /**
   * Always returns true, so the caller keeps receiving the rest of the gesture.
   */
  public boolean onTouchEvent(MotionEvent ev) {
    final int action = ev.getActionMasked();
    updatePointer(action, ev);
    handleMove(action, ev);
    return true;
  }

  public void setDragArea(float left, float top, float right, float bottom) {
    area.set(left, top, right, bottom);
  }
}
