/*
 * Drives a ValueAnimator from one height to the other and writes each frame into the view's layout
 * height, so the parent lays the view out again on every frame. The view is made visible before
 * either animation starts, and it is set GONE only after a collapse ends.
 */
package com.fenvavan.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Opens and closes a clip's editing panel in the old merge list by animating its height. While
 * an animation runs, enabled is false; when it ends the listener hears onModulatorReset.
 */
public class AudioModulator {
    /**
     * Public so that callers can check it before they start another animation; expand and collapse
     * themselves start whatever its value.
     */
    public boolean enabled = true;
    private ModulatorListener modulatorListener;

    public interface ModulatorListener {
        void onModulatorReset();
    }

    public void setModulatorListener(ModulatorListener modulatorListener) {
        this.modulatorListener = modulatorListener;
    }

    public void expand(View view, int height) {
        animateHeight(view, 0, height, true);
    }

    public void collapse(View view, int height) {
        animateHeight(view, height, 0, false);
    }

    private void animateHeight(final View view, int from, int to, final boolean open) {
        enabled = false;
        // Needed for expand, because a GONE view would not show its growing height.
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After a collapse, GONE keeps the zero-height view from taking any space; after
                // an expand, the view stays at its final height.
                if (!open) {
                    view.setVisibility(View.GONE);
                }
                enabled = true;
                if (modulatorListener != null) {
                    modulatorListener.onModulatorReset();
                }
            }
        });
        animator.start();
    }
}
