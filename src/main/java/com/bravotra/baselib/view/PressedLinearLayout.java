/*
 * A LinearLayout that animates both scale axes from 1.0 down to 0.9 when pressed and back to 1.0
 * when released. Unlike the frame-layout variant, it does not set itself clickable, so press state
 * only reaches setPressed when clickability comes from XML or a click listener.
 */
package com.bravotra.baselib.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class PressedLinearLayout extends LinearLayout {

    /**
     * Holds the last scale animation so it can be cancelled on the next press change; it is null
     * before the first one.
     */
    private ObjectAnimator animator;

    public PressedLinearLayout(Context context) {
        super(context);
    }

    public PressedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Any previous animation is cancelled so only one animator drives scaleX and scaleY at a
        // time.
        if (animator != null) {
            animator.cancel();
        }

        int duration = ViewConfiguration.getPressedStateDuration();
        PropertyValuesHolder x = null;
        PropertyValuesHolder y = null;
        if (pressed) {
            x = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f);
            y = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f);
        } else {
            x = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.0f);
            y = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.0f);
        }

        // The duration comes from the platform's pressed-state duration, and both axes run in one
        // animator.
        animator = ObjectAnimator.ofPropertyValuesHolder(this, x, y).setDuration(duration);
        animator.start();
    }
}
