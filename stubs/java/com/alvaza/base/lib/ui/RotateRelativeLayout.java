// Stand-in for the media SDK's rotating layout of the recorder's on-screen display (the SDK can't be
// had): a plain RelativeLayout, not rotated.
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.widget.RelativeLayout;

public class RotateRelativeLayout extends RelativeLayout {
    public RotateRelativeLayout(Context context) {
        super(context);
    }
}
