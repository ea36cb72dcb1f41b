// Stand-in for the AShadow library's ShadowLayout (not served by Maven Central): a FrameLayout that
// draws a plain shadow under each child.
package com.mosect.ashadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float offset;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        offset = 3 * getResources().getDisplayMetrics().density;
        shadowPaint.setColor(0x33000000);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            canvas.drawRect(child.getLeft() + offset, child.getTop() + offset, child.getRight() + offset,
                    child.getBottom() + offset, shadowPaint);
        }
    }
}
