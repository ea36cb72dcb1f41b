// Stand-in for the media SDK's preview frame (the SDK can't be had): a plain FrameLayout that keeps
// the width-to-height ratio it is given; it lays out as a FrameLayout does.
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewFrameLayout extends FrameLayout {
    private float aspectRatio;

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
    }
}
