/*
 * Keeps the start, end and play times as clamped ints and maps them to x by a linear scale over
 * the width, less one handle width on each side. A touch down picks what it drags. Each move
 * rewrites that one value and reports it only when it changed. The release reports the final value
 * once. Setters keep start no later than end, and they keep every time within 0..total once total
 * is positive; onDraw only reads these fields.
 */
package com.fenvavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Selects a crop range of an audio clip: a start handle and an end handle that move with touch,
 * and a play cursor. All times are milliseconds on a timeline of {@code total}. Values set in code
 * are not reported back; touch changes are reported to the listeners.
 */
public class AudioCropView extends View {
    /**
     * Which part the running touch drags; pick sets it on down, and finish resets it to NONE.
     */
    private static final int NONE = 0, START = 1, END = 2, CURSOR = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    /**
     * Handles are 12 dp wide, in pixels; the track is inset by one handle width on each side.
     */
    private final float handleWidth = 12 * density;

    private int total;
    private int startTime;
    private int endTime;
    private int playingTime;
    private boolean cursorMovable;
    private boolean keepInCropArea;
    private int dragging = NONE;

    private ValueChangeListener valueChangeListener;
    private PlayingTimeChangeListener playingTimeChangeListener;

    public AudioCropView(Context context) {
        this(context, null);
    }

    public AudioCropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ValueChangeListener {
        void onStartTimeChanged(int time);

        void onEndTimeChanged(int time);

        void onStartTimeChangeFinished(int time);

        void onEndTimeChangeFinished(int time);
    }

    public interface PlayingTimeChangeListener {
        void onPlayingTimeChanged(int playingTime);

        void onPlayingTimeDragStart();

        void onPlayingTimeDragEnd(int playingTime);
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    public void setPlayingTimeChangeListener(PlayingTimeChangeListener listener) {
        this.playingTimeChangeListener = listener;
    }

    /** Lets touch move the play cursor as well as the handles. */
    public void setCursorMovable(boolean cursorMovable) {
        this.cursorMovable = cursorMovable;
    }

    /** Keeps a dragged cursor between the start and end handles. */
    public void setKeepInCropArea(boolean keepInCropArea) {
        this.keepInCropArea = keepInCropArea;
    }

    public int getTotal() {
        return total;
    }

    /** Times set before the total (or beyond it) are brought within 0..total. */
    public void setTotal(int total) {
        this.total = total;
        // For example, after setCropRange(2000, 15000) with total 0, setTotal(10000) leaves the
        // range at 2000..10000.
        setCropRange(startTime, endTime);
        setPlayingTime(playingTime);
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        // Clamped to 0..total first, then held at or before endTime, so a start past the end lands
        // on the end.
        this.startTime = Math.min(clamp(startTime, 0, total), endTime);
        invalidate();
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = Math.max(clamp(endTime, 0, total), startTime);
        invalidate();
    }

    public void setCropRange(int start, int end) {
        // Both are set here so that the new start is not checked against the old end. With total
        // 10000 and range 1000..2000, setStartTime(5000) alone would stop at 2000, while
        // setCropRange(5000, 8000) gives 5000..8000.
        this.startTime = clamp(start, 0, total);
        this.endTime = Math.max(clamp(end, 0, total), startTime);
        invalidate();
    }

    public int getPlayingTime() {
        return playingTime;
    }

    public void setPlayingTime(int playingTime) {
        this.playingTime = clamp(playingTime, 0, total);
        invalidate();
    }

    /** Before a total is known (0), values are kept as given. */
    private int clamp(int value, int min, int max) {
        return max <= 0 ? value : Math.max(min, Math.min(max, value));
    }

    private float timeToX(int time) {
        float width = getWidth() - 2 * handleWidth;
        // For example, density 2 gives handleWidth 24; a 424 px view leaves 376 px, so with total
        // 10000, time 5000 maps to 24 + 188 = 212.
        return handleWidth + (total <= 0 ? 0 : width * time / total);
    }

    private int xToTime(float x) {
        float width = getWidth() - 2 * handleWidth;
        if (total <= 0 || width <= 0) {
            return 0;
        }
        // The inverse of timeToX: in that view, x 212 gives (212 - 24) / 376 * 10000 = 5000;
        // touches beyond the track clamp to 0 or total.
        return clamp(Math.round((x - handleWidth) / width * total), 0, total);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no total there is nothing to map times to, so the touch is left unhandled.
        if (!isEnabled() || total <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = pick(x);
                if (dragging == NONE) {
                    // Returning false on a down that hits nothing means this view gets no further
                    // events of that gesture.
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging == CURSOR && playingTimeChangeListener != null) {
                    playingTimeChangeListener.onPlayingTimeDragStart();
                }
                // Applies the down position at once, so a tap on the track jumps the cursor there.
                move(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last position is applied before finish, so the final report includes it;
                // finish reports even when nothing changed.
                move(x);
                finish();
                return true;
        }
        return false;
    }

    /** The handle nearest the touch within a handle's reach; elsewhere the cursor, if movable. */
    private int pick(float x) {
        // Handles are measured from their centres, since the start handle sits left of startX and
        // the end handle right of endX; a tie goes to END.
        float reach = 2 * handleWidth;
        float toStart = Math.abs(x - (timeToX(startTime) - handleWidth / 2));
        float toEnd = Math.abs(x - (timeToX(endTime) + handleWidth / 2));
        if (Math.min(toStart, toEnd) <= reach) {
            return toStart < toEnd ? START : END;
        }
        return cursorMovable ? CURSOR : NONE;
    }

    private void move(float x) {
        int time = xToTime(x);
        if (dragging == START) {
            // Shifting by half a handle maps the start handle's centre to its inner edge, startX,
            // so grabbing the handle does not make it jump; min keeps start at or before end.
            time = Math.min(xToTime(x + handleWidth / 2), endTime);
            if (time != startTime) {
                startTime = time;
                if (valueChangeListener != null) {
                    valueChangeListener.onStartTimeChanged(time);
                }
            }
        } else if (dragging == END) {
            // Mirrors the start case: the centre minus half a handle is endX, and max keeps end at
            // or after start.
            time = Math.max(xToTime(x - handleWidth / 2), startTime);
            if (time != endTime) {
                endTime = time;
                if (valueChangeListener != null) {
                    valueChangeListener.onEndTimeChanged(time);
                }
            }
        } else if (dragging == CURSOR) {
            if (keepInCropArea) {
                // Only a cursor drag is held inside the crop range; setPlayingTime is not.
                time = Math.max(startTime, Math.min(endTime, time));
            }
            if (time != playingTime) {
                playingTime = time;
                if (playingTimeChangeListener != null) {
                    playingTimeChangeListener.onPlayingTimeChanged(time);
                }
            }
        }
        invalidate();
    }

    private void finish() {
        int released = dragging;
        dragging = NONE;
        if (released == START && valueChangeListener != null) {
            valueChangeListener.onStartTimeChangeFinished(startTime);
        } else if (released == END && valueChangeListener != null) {
            valueChangeListener.onEndTimeChangeFinished(endTime);
        } else if (released == CURSOR && playingTimeChangeListener != null) {
            playingTimeChangeListener.onPlayingTimeDragEnd(playingTime);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float left = handleWidth;
        float right = getWidth() - handleWidth;
        float startX = timeToX(startTime);
        float endX = timeToX(endTime);
        // the whole clip, the selected part over it, then the two handles and the cursor
        paint.setColor(Color.rgb(60, 60, 70));
        canvas.drawRect(left, 0, right, height, paint);
        paint.setColor(Color.rgb(90, 170, 255));
        canvas.drawRect(startX, 0, endX, height, paint);
        paint.setColor(Color.rgb(255, 200, 40));
        // Each handle is drawn outside the range it bounds, which pick and move rely on.
        canvas.drawRect(startX - handleWidth, 0, startX, height, paint);
        canvas.drawRect(endX, 0, endX + handleWidth, height, paint);
        paint.setColor(Color.WHITE);
        float cursorX = timeToX(playingTime);
        // The cursor is 2 dp wide and centred on its time.
        canvas.drawRect(cursorX - density, 0, cursorX + density, height, paint);
    }
}
