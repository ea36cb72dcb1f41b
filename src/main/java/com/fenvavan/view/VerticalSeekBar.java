/*
 * Turns the horizontal AppCompatSeekBar on its side. Measuring uses swapped specs and then swaps
 * the result back, super gets swapped sizes, and drawing happens on a canvas rotated by -90
 * degrees. Touches are mapped from y to progress here instead of by super.
 */
package com.fenvavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/** A seek bar laid out and dragged bottom to top: the bottom is 0, the top is the maximum. */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Super is given the height as its width, so its track runs along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Super measured a horizontal bar, so its width and height are swapped back for the
        // vertical view.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree rotation the bar would lie above the view; shifting by -height
        // brings it back so that its start is at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getHeight() <= 0) {
            // A disabled bar, or one with no height yet, leaves the event unhandled.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // After rotation the bar's left padding is at the bottom and its right padding at
                // the top.
                float fromBottom = getHeight() - event.getY() - getPaddingLeft();
                float length = getHeight() - getPaddingLeft() - getPaddingRight();
                // The fraction is clamped to 0..1. With a height of 500, paddings of 20, y 260 and
                // a max of 100: fromBottom is 220 and length is 460, so progress = round(100 *
                // 0.478) = 48.
                setProgress(Math.round(getMax() * Math.max(0, Math.min(1, fromBottom / length))));
                // the thumb is placed from the (rotated) size
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                return true;
        }
        return false;
    }
}
