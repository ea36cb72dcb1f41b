/*
 * Turns a touch stream into drag scrolling and a final fling, with subclasses supplying the
 * position, the range and the actual scroll and fling operations. A down event anchors the drag,
 * and a move scrolls by the finger's offset from the anchor. An up or cancel hands the tracked
 * velocity to fling.
 */
package app.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;

public abstract class FlingScroller {

	private ScrollHelper mesh;

	/**
	 * Obtained once in the constructor and given every event passed to onTouchEvent.
	 */
	private VelocityTracker velocityTracker;

	private float startX;
	private float startY;

	private int scrollStartX;
	private int scrollStartY;

	public FlingScroller(Context context) {
		this(ScrollHelper.create(context));
	}

	public FlingScroller(ScrollHelper mesh) {
		super();
		this.mesh = mesh;
		this.velocityTracker = VelocityTracker.obtain();
	}

	protected boolean isScrollable() {
		return mesh.isHorizontalEnabled() || mesh.isVerticalEnabled();
	}

	public ScrollHelper getMesh() {
		return mesh;
	}

	protected abstract void scrollTo(int x, int y);

	protected abstract void fling(float velocityX, float velocityY);

	protected abstract int getScrollX();

	protected abstract int getScrollY();

	protected abstract int getMaxX();

	protected abstract int getMaxY();

	public int getMinScrollX() {
		return 0;
	}
	
	public int getMinScrollY() {
		return 0;
	}

	public int getMaxScrollX() {
		return getMaxX();
	}

	public int getMaxScrollY() {
		return getMaxY();
	}
	
	public void onTouchEvent(MotionEvent event) {
		mesh.onTouch(event);
        velocityTracker.addMovement(event);
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startDrag(event.getX(), event.getY());
            break;
		case MotionEvent.ACTION_MOVE:
			if (isScrollable()) {
				float dx = event.getX() - startX;
				float dy = event.getY() - startY;
				// Content moves opposite to the finger. Example: with a scroll anchor of 100 and
				// the finger moving from 200 to 350, the result is -50, which clamps to 0 and
				// moves the anchor to 350, so reversing direction scrolls away from the edge at
				// once.
				int newX = (int) (scrollStartX - dx);
				int newY = (int) (scrollStartY - dy);
				// Clamp to the scroll range and restart the drag from the current position
				if (newX < getMinScrollX()) {
					scrollStartX = newX = 0;
					startX = event.getX();
				} else if (newX > getMaxScrollX()) {
					scrollStartX = newX = getMaxX();
					startX = event.getX();
				}
				if (newY < getMinScrollY()) {
					scrollStartY = newY = 0;
					startY = event.getY();
				} else if (newY > getMaxScrollY()) {
					scrollStartY = newY = getMaxY();
					startY = event.getY();
				}				
				scrollTo(newX, newY);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
            // Units of 1000 give velocities in pixels per second.
            velocityTracker.computeCurrentVelocity(1000);
			if (isScrollable()) {
				fling(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
			}
			break;
		}
	}

    /**
     * Can also be called directly to re-anchor a drag at the current scroll position.
     */
    public void startDrag(float x, float y) {
        this.startX = x;
        this.startY = y;
        this.scrollStartX = getScrollX();
        this.scrollStartY = getScrollY();
    }

}
