/*
 * A text view with two pressed-feedback styles chosen by actionType: alpha dims the view to 0.7
 * while pressed, and scale animates it down to 0.9. The style is read from the actionType XML
 * attribute during construction, defaulting to alpha. It can be changed later through
 * setActionType, and setPressed checks it on every press change. The view makes itself clickable
 * and focusable so press state is delivered.
 */
package com.bravotra.baselib.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bravotra.baselib.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PressedTextView extends AppCompatTextView {

    /**
     * Holds TYPE_ALPHA or TYPE_SCALE; setPressed treats any value other than TYPE_ALPHA as scale.
     */
    private int actionType;
    /**
     * Used only in scale mode, so the running animation can be cancelled before a new one starts.
     */
    private ObjectAnimator animator;
    @IntDef({TYPE_ALPHA, TYPE_SCALE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }
    public static final int TYPE_ALPHA = 0;
    public static final int TYPE_SCALE = 1;

    public PressedTextView(Context context) {
        super(context);
        loadAttributes(null);
    }

    public PressedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public PressedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        // The TypedArray is recycled right after the single read because it is a pooled object
        // that must be returned once used.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PressedTextView);
        actionType = typedArray.getInt(R.styleable.PressedTextView_actionType, TYPE_ALPHA);
        typedArray.recycle();
        setClickable(true);
        setFocusable(true);
    }

    @ActionType
    public int getActionType() {
        return actionType;
    }

    public void setActionType(@ActionType int actionType) {
        this.actionType = actionType;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Alpha mode sets the value immediately, with no animator involved.
        if(actionType == TYPE_ALPHA){
            if(pressed){
                setAlpha(0.7f);
            }else{
                setAlpha(1.0f);
            }
        }else{
            // In scale mode the previous animator is cancelled before a new one is built, keeping
            // a single animation on scaleX and scaleY.
            if (animator != null) {
                animator.cancel();
            }

            int duration = ViewConfiguration.getPressedStateDuration();
            if (pressed) {
                animator = ObjectAnimator.ofPropertyValuesHolder(this,
                        PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f))
                        .setDuration(duration);
            } else {
                animator = ObjectAnimator.ofPropertyValuesHolder(this,
                        PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.0f))
                        .setDuration(duration);
            }
            animator.start();
        }
    }
}
