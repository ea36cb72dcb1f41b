/*
 * A FrameLayout that makes itself clickable and focusable when built and shrinks to 90% scale
 * while pressed, then grows back to full size on release. Every constructor routes through
 * initView. Each press-state change from the framework lands in setPressed, which replaces the
 * single stored animator with a new one.
 */
package com.bravotra.baselib.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PressedFrameLayout extends FrameLayout {

    /**
     * Holds the most recent scale animation so the next press change can cancel it; it is null
     * until the first setPressed call.
     */
    private ObjectAnimator animator;

    public PressedFrameLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public PressedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PressedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PressedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Cancelling first stops a half-finished shrink from running alongside the new grow
        // animation on the same scale properties.
        if (animator != null) {
            animator.cancel();
        }

        // The animation length comes from the platform's pressed-state duration rather than a
        // fixed number here.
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

        // Both property holders share one animator, so X and Y scale change together over the same
        // duration.
        animator = ObjectAnimator.ofPropertyValuesHolder(this, x, y).setDuration(duration);
        animator.start();
    }
}
