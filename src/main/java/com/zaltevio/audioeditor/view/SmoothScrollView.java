/*
 * Forwards every scroll change of this ScrollView to one optional listener, handing over the view
 * itself with the new and old offsets so one listener can tell several views apart.
 */
package com.zaltevio.audioeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells a listener of every scroll change.
 */
public class SmoothScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(SmoothScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    private ScrollViewListener scrollViewListener;

    public SmoothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base class handles the change first and the listener hears of it only afterwards;
        // with no listener set the change goes unreported.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
