package app.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Follows one touch gesture and tells which way it goes once it has moved past the touch slop:
 * 4 finger to the left, 6 to the right, 5 upwards, 7 downwards (0 while undecided). The axis of that
 * direction is the one enabled for scrolling.
 */
public class ScrollHelper {

	private final int touchSlop;

	private float downX;
	private float downY;

	private int direction;

	public ScrollHelper(int touchSlop) {
		this.touchSlop = touchSlop;
	}

	public static ScrollHelper create(Context context) {
		return new ScrollHelper(ViewConfiguration.get(context).getScaledTouchSlop());
	}

	public void onTouch(MotionEvent event) {
		// Up and cancel leave the direction as it is, so it can still be read after the finger
		// lifts.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			direction = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the down point, not from the last move.
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			// Decided once per gesture; it resets only on the next down.
			if (direction == 0 && Math.max(Math.abs(dx), Math.abs(dy)) > touchSlop) {
				// A tie goes to the horizontal axis: dx = -12, dy = 12 with slop 8 gives 4.
				direction = Math.abs(dx) >= Math.abs(dy) ? (dx < 0 ? 4 : 6) : (dy < 0 ? 5 : 7);
			}
			break;
		}
	}

	public int getDirection() {
		return direction;
	}

	public boolean isHorizontalEnabled() {
		return direction == 4 || direction == 6;
	}

	public boolean isVerticalEnabled() {
		return direction == 5 || direction == 7;
	}
}
