/*
 * Decides whether a touch gesture should be handled by the container itself as an edge swipe.
 * checkEdgeSwipe passes each event to the helper and maps the helper's direction code to an axis
 * and sign. It answers true only if no child under the finger can scroll that way and the
 * container can. The protected can-scroll methods are override points.
 */
package app.scroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class EdgeTouchChecker {

	private ViewGroup viewGroup;
	private ScrollHelper helper;
	
	public EdgeTouchChecker(ViewGroup viewGroup) {
		this(viewGroup, ScrollHelper.create(viewGroup.getContext()));
	}
	
	public EdgeTouchChecker(ViewGroup viewGroup, ScrollHelper helper) {
		super();
		this.viewGroup = viewGroup;
		this.helper = helper;
	}

	protected boolean canViewScrollHorizontally(View view, int direction) {
		return view.canScrollHorizontally(direction);
	}
	
	protected boolean canViewScrollVertically(View view, int direction) {
		return view.canScrollVertically(direction);
	}

	/**
	 * Children are scanned from the last index to the first, so views drawn on top are tested
	 * first, and invisible or disabled ones are skipped. The hit test compares the event
	 * coordinates with the child's bounds, edges included.
	 */
	protected boolean isTouchInHorizontalChild(MotionEvent event, int direction) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			final int resolvedIndex = viewGroup.getChildCount() - 1 - i;
			final View child = viewGroup.getChildAt(resolvedIndex);
			if (child.getVisibility() != View.VISIBLE)
				continue;
			if (!child.isEnabled())
				continue;
			if (event.getX() >= child.getLeft() && event.getX() <= child.getRight()
					&& event.getY() >= child.getTop() && event.getY() <= child.getBottom()) {
				if (canViewScrollHorizontally(child, direction)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same scan as the horizontal check, but it asks about vertical scrolling.
	 */
	protected boolean isTouchInVerticalChild(MotionEvent event, int direction) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			final int resolvedIndex = viewGroup.getChildCount() - 1 - i;
			final View child = viewGroup.getChildAt(resolvedIndex);
			if (child.getVisibility() != View.VISIBLE)
				continue;
			if (!child.isEnabled())
				continue;
			if (event.getX() >= child.getLeft() && event.getX() <= child.getRight()
					&& event.getY() >= child.getTop() && event.getY() <= child.getBottom()) {
				if (canViewScrollVertically(child, direction)) {
					return true;
				}
			}
		}
		return false;
	}
	
	protected boolean canGroupScrollHorizontally(ViewGroup view, int direction) {
		return view.canScrollHorizontally(direction);
	}
	
	protected boolean canGroupScrollVertically(ViewGroup view, int direction) {
		return view.canScrollVertically(direction);
	}

	public boolean checkEdgeSwipe(MotionEvent event) {
		this.helper.onTouch(event);
		int direction = this.helper.getDirection();
		// Codes 4 and 6 test horizontal scrolling with direction +1 and -1, and codes 5 and 7 test
		// vertical; any other code yields false.
		switch (direction) {
		case 4:
			return !isTouchInHorizontalChild(event, +1) && canGroupScrollHorizontally(this.viewGroup, +1);
		case 6:
			return !isTouchInHorizontalChild(event, -1) && canGroupScrollHorizontally(this.viewGroup, -1);
		case 5:
			return !isTouchInVerticalChild(event, +1) && canGroupScrollVertically(this.viewGroup, +1);
		case 7:
			return !isTouchInVerticalChild(event, -1) && canGroupScrollVertically(this.viewGroup, -1);
		}
		return false;
	}
}
