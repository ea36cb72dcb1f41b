/*
 * An image view that makes itself clickable and focusable and signals press state by dimming
 * itself instead of animating.
 */
package com.bravotra.baselib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PressedImageView extends AppCompatImageView {

    public PressedImageView(Context context) {
        super(context);
        initView();
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PressedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Pressing sets alpha to 0.7. Releasing restores full opacity and also clears any color
        // filter on the image.
        super.setPressed(pressed);
        if (pressed) {
            setAlpha(0.7f);
        } else {
            setAlpha(1.0f);
            clearColorFilter();
        }
    }
}
