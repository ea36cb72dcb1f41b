/*
 * Paints a gradient from GradientBackground behind the text. When CornerClipHelper reports a
 * radius, the whole drawing (background and text both) is done into an offscreen layer and clipped
 * to the rounded corners. Both helpers read the same attributes and get the view's bounds on every
 * size change.
 */
package com.fenvavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view on a two-colour gradient, with rounded corners that clip all it draws; the
 * TextStrongView attributes give the colours, radii and stroke.
 */
public class TextStrongView extends AppCompatTextView {
    private final GradientBackground background;
    private final CornerClipHelper cornerClip;

    public TextStrongView(Context context) {
        this(context, null);
    }

    public TextStrongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = new GradientBackground(context, attrs);
        cornerClip = new CornerClipHelper(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        background.setBounds(0, 0, w, h);
        cornerClip.setBounds(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn first so that the text lands on top of it.
        background.draw2(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!cornerClip.hasRadius()) {
            super.draw(canvas);
            return;
        }
        // The layer collects everything super.draw paints, so clipCanvas can cut the corners off
        // all of it before restoreToCount merges it back. Without a radius the layer is skipped.
        int saved = canvas.saveLayer(cornerClip.getBounds(), null);
        super.draw(canvas);
        cornerClip.clipCanvas(canvas);
        canvas.restoreToCount(saved);
    }
}
