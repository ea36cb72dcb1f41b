/*
 * Lays two child markers over a horizontal track that maps linearly onto 0..maxProgress, keeps the
 * start time at or below the end time, and draws a progress line over the children. Times become x
 * positions through timeToX and go back through xToTime. placeMarkers moves each marker from its
 * laid-out position by translationX, and it runs again after every layout and every time change.
 * All touches are taken by the layout itself: ACTION_DOWN picks the marker under the finger, and
 * each move or release then sets that marker's time before its listener hears of it.
 */
package com.fenvavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvavan.R;

/**
 * A clip of maxProgress milliseconds with a start marker (child cmtvStart, standing left of its
 * time) and an end marker (child cmtvEnd, right of its time) that are dragged along it, and a
 * progress line. The markers' touch listeners are told of each move and release after the marker
 * has taken its new time.
 */
public class ClipsFrameLayout extends FrameLayout {
    private final Paint paint = new Paint();
    private ClipsMarkerTextView startMarker;
    private ClipsMarkerTextView endMarker;
    private OnTouchListener startClipsTouchListener;
    private OnTouchListener endClipsTouchListener;
    private ClipsMarkerTextView dragged;
    private int maxProgress;
    private int progress;

    public ClipsFrameLayout(Context context) {
        this(context, null);
    }

    public ClipsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.RED);
        // The stroke is 2 dp turned into pixels, so a density of 3 gives a 6 px line.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children must be in the inflated layout, because every method below reads them
        // without a check, layout and drawing included.
        startMarker = findViewById(R.id.cmtvStart);
        endMarker = findViewById(R.id.cmtvEnd);
    }

    public void setStartClipsTouchListener(OnTouchListener listener) {
        this.startClipsTouchListener = listener;
    }

    public void setEndClipsTouchListener(OnTouchListener listener) {
        this.endClipsTouchListener = listener;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        // The track scale has changed, so the markers are placed again; their stored times are
        // kept as they are.
        placeMarkers();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getStartClips() {
        return startMarker.getSecond();
    }

    public void setStartX(int time) {
        // The time is clamped into 0..end time, so with the end at 5000 a request of 9000 gives
        // 5000 and -10 gives 0.
        startMarker.setSecond(Math.max(0, Math.min(time, endMarker.getSecond())));
        placeMarkers();
    }

    public void setEndX(int time) {
        // The time is clamped into start time..maxProgress, so the end can never pass the start.
        endMarker.setSecond(Math.max(startMarker.getSecond(), Math.min(time, maxProgress)));
        placeMarkers();
    }

    /** The track runs between a marker's width from each side. */
    private float timeToX(int time) {
        // The track is the width left over after both marker widths. With a width of 1000, markers
        // 100 wide and a max of 10000, time 5000 gives 100 + 800 * 5000 / 10000 = 500. A
        // maxProgress of zero or less puts every time at the track's left end.
        float track = getWidth() - startMarker.getWidth() - endMarker.getWidth();
        return startMarker.getWidth() + (maxProgress <= 0 ? 0 : track * time / maxProgress);
    }

    private int xToTime(float x) {
        float track = getWidth() - startMarker.getWidth() - endMarker.getWidth();
        if (track <= 0 || maxProgress <= 0) {
            return 0;
        }
        // This is the inverse of timeToX: with the sizes above, x 500 gives (500 - 100) / 800 *
        // 10000 = 5000. The result is not clamped here; setStartX and setEndX do that.
        return Math.round((x - startMarker.getWidth()) / track * maxProgress);
    }

    private void placeMarkers() {
        // The start marker's right edge is placed on its time and the end marker's left edge on
        // its own. The translation is the target left position minus the view's laid-out left.
        startMarker.setTranslationX(timeToX(startMarker.getSecond()) - startMarker.getWidth() - startMarker.getLeft());
        endMarker.setTranslationX(timeToX(endMarker.getSecond()) - endMarker.getLeft());
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Widths and left positions are only known after layout, so the markers are placed again
        // here.
        placeMarkers();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children never receive touches; this layout drags the markers itself in onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The start marker is tested first, so where the two markers overlap a press takes the
            // start marker.
            dragged = hit(startMarker, event) ? startMarker : hit(endMarker, event) ? endMarker : null;
        }
        if (dragged == null) {
            // A press that misses both markers gets the default handling for the whole gesture.
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            if (dragged == startMarker) {
                // the start marker stands left of its time, so its time is at its right edge
                setStartX(xToTime(event.getX() + startMarker.getWidth() / 2f));
            } else {
                // The end marker's time sits at its left edge, so a finger at the marker's centre
                // maps to that edge.
                setEndX(xToTime(event.getX() - endMarker.getWidth() / 2f));
            }
            // The listener runs after the new time is set, so getStartClips already returns the
            // updated value.
            OnTouchListener listener = dragged == startMarker ? startClipsTouchListener : endClipsTouchListener;
            if (listener != null) {
                listener.onTouch(dragged, event);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // ACTION_CANCEL ends the drag without moving the marker.
            dragged = null;
        }
        return true;
    }

    private static boolean hit(View marker, MotionEvent event) {
        // Markers are moved by translation rather than by layout, so the hit test adds the
        // translation to the laid-out left.
        float left = marker.getLeft() + marker.getTranslationX();
        return event.getX() >= left && event.getX() <= left + marker.getWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The line is drawn after the children, so it lies on top of the markers.
        super.dispatchDraw(canvas);
        float x = timeToX(progress);
        canvas.drawLine(x, 0, x, getHeight(), paint);
    }
}
