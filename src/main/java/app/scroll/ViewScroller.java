/*
 * Backs FlingScroller's position reads and scrollTo with a View's own scroll offsets, leaving
 * fling and the maximum extents to subclasses.
 */
package app.scroll;

import android.view.View;

public abstract class ViewScroller extends FlingScroller {

	private View view;

	/**
	 * Creates its helper from the view's context.
	 */
	public ViewScroller(View view) {
		super(view.getContext());
		this.view = view;
	}
	
	public ViewScroller(View view, ScrollHelper mesh) {
		super(mesh);
		this.view = view;
	}


	@Override
	protected int getScrollX() {
		return view.getScrollX();
	}

	@Override
	protected int getScrollY() {
		return view.getScrollY();
	}

	@Override
	protected void scrollTo(int x, int y) {
		view.scrollTo(x, y);
	}

	protected View getView() {
		return view;
	}

}
