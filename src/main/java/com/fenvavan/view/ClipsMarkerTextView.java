package com.fenvavan.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A clip marker of a ClipsFrameLayout; it holds the time in milliseconds where it stands. */
public class ClipsMarkerTextView extends AppCompatTextView {
    private int second;

    public ClipsMarkerTextView(Context context) {
        super(context);
    }

    public ClipsMarkerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSecond() {
        return second;
    }

    /**
     * Package-private so times are set only through ClipsFrameLayout, which keeps them in range
     * and places the marker.
     */
    void setSecond(int second) {
        this.second = second;
    }
}
