/*
 * Static measuring and layout arithmetic for views whose layout params may carry margins. Measure
 * specs for children are derived from the parent's spec minus the margins. After measurement,
 * sizes with margins and layout frames are computed into rectangles the caller supplies.
 */
package app.scroll;

import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;

public final class MeasureUtils {
	
	private MeasureUtils() {}

	/**
	 * Only computes rectangles and does not lay the view out, and the view must be measured first.
	 * frame is the view's box and margins is the box including margins. Example: dX 10, leftMargin
	 * 4, width 100 and rightMargin 6 give frame 14..114 and margins 10..120.
	 */
	public static void layoutWithMargins(View view, int dX, int dY, Rect frame, Rect margins) {
		final LayoutParams params = view.getLayoutParams();
		margins.left = dX;
		margins.top = dY;
		if (params instanceof MarginLayoutParams) {
			final MarginLayoutParams marginParams = (MarginLayoutParams) params;
			final int l = dX + marginParams.leftMargin, t = dY + marginParams.topMargin;
			frame.left = l;
			frame.top = t;
			frame.right = l + view.getMeasuredWidth();
			frame.bottom = t + view.getMeasuredHeight();
			margins.right = frame.right + marginParams.rightMargin;
			margins.bottom = frame.bottom + marginParams.bottomMargin;
		} else {
			final int l = dX;
			final int t = dY;
			frame.left = l;
			frame.top = t;
			frame.right = l + view.getMeasuredWidth();
			frame.bottom = t + view.getMeasuredHeight();
			margins.right = frame.right;
			margins.bottom = frame.bottom;			
		}
	}
	
	/**
	 * Example: a preferred size of 300 gives 200 under AT_MOST 200, 200 under EXACTLY 200, and 300
	 * under UNSPECIFIED.
	 */
	public static int resolveAdjustedSize(int preferred, int measureSpec) {
		final int preferredSize = preferred;
		final int specMode = MeasureSpec.getMode(measureSpec);
		final int specSize = MeasureSpec.getSize(measureSpec);
		final int result;
		if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(specSize, preferredSize);
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = preferredSize;
		}
		return result;
	}
	
	/**
	 * Valid only after the view is measured; without margin params the plain height is returned.
	 */
	public static int getMeasuredHeightWithMargins(View view) {
		int h = view.getMeasuredHeight();
		final LayoutParams params = view.getLayoutParams();
		if (params instanceof MarginLayoutParams) {
			final MarginLayoutParams m = (MarginLayoutParams) params;
			h += m.topMargin + m.bottomMargin;
		}
		return h;
	}

	public static int getMeasuredWidthWithMargins(View view) {
		int w = view.getMeasuredWidth();
		final LayoutParams params = view.getLayoutParams();
		if (params instanceof MarginLayoutParams) {
			final MarginLayoutParams m = (MarginLayoutParams) params;
			w += m.leftMargin + m.rightMargin;
		}
		return w;	
	}

	public static int getChildMeasureSpec(int spec, int childDimension, int padding) {
		// This is the space left after padding, floored at 0: a parent of 500 with padding 20
		// leaves 480.
		int size = Math.max(MeasureSpec.getSize(spec) - padding, 0);
		if (childDimension == LayoutParams.MATCH_PARENT) {
			// Child takes all remaining space, whatever the parent's mode
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		}
		if (childDimension == LayoutParams.WRAP_CONTENT) {
			int specMode = MeasureSpec.getMode(spec);
			if (specMode != MeasureSpec.EXACTLY && specMode != MeasureSpec.AT_MOST) {
				return MeasureSpec.makeMeasureSpec(size, MeasureSpec.UNSPECIFIED);
			}
			// Child may not be bigger than the remaining space
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
		}
		// An explicit size is used as-is, even if it is larger than the parent's space; for
		// example, 600 stays EXACTLY 600.
		return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
	}

	public static int shrinkMeasureSpec(int measureSpec, int shrink) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// The mode is kept and only the size shrinks, never below 0; for example, 100 shrunk by
		// 150 becomes 0.
		int left = Math.max(0, specSize - shrink);
		return MeasureSpec.makeMeasureSpec(left, specMode);
	}
	
	public static void measureChild(View child, int widthMeasureSpec, int heightMeasureSpec) {
		// Margins are treated as padding when deriving the child's specs. lp is read without a
		// null check, so the child must already have layout params.
		final LayoutParams lp = child.getLayoutParams();
		int padding_h = 0;
		int padding_w = 0;
		if (lp instanceof MarginLayoutParams) {
			final MarginLayoutParams marginParams = (MarginLayoutParams) lp;
			padding_w = marginParams.leftMargin + marginParams.rightMargin;
			padding_h = marginParams.topMargin + marginParams.bottomMargin;
		}
		final int childWidthMeasureSpec = MeasureUtils.getChildMeasureSpec(widthMeasureSpec, lp.width, padding_w);
		final int childHeightMeasureSpec = MeasureUtils.getChildMeasureSpec(heightMeasureSpec, lp.height,
				padding_h);
		child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
	}	
}
