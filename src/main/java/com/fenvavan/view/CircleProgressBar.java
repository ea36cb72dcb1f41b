/*
 * Draws progress either as a circular reveal of one drawable or as an animated indeterminate
 * drawable, chosen by the indeterminate flag. In determinate mode, onDraw paints a dimmed copy of
 * the drawable. It then paints the full drawable into an offscreen bitmap and clears a pie wedge
 * sized by setProgress, so only the completed arc shows bright. In indeterminate mode, an
 * endlessly repeating alpha animation drives the drawable's level, or an Animatable drawable is
 * started on the next draw. XML attributes set both drawables and the mode during construction,
 * while postInvalidate is suppressed. Visibility changes and window attach and detach start and
 * stop the animation.
 */
package com.fenvavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.fenvavan.R;

public class CircleProgressBar extends View {

    /**
     * Minimum gap in milliseconds between redraws posted from onDraw while indeterminate.
     */
    private static final int REDRAW_DELAY_MS = 200;
    /**
     * Top of the Drawable level range; the animation's alpha from 0 to 1 is scaled onto 0 to
     * 10000.
     */
    private static final int MAX_LEVEL = 10000;
    /**
     * Multiplies each colour channel by 0x44 and adds 1, dimming the drawable for the unfinished
     * part drawn underneath.
     */
    private static final ColorFilter COLOR_FILTER = new LightingColorFilter(
            0xFF444444, 0x00010101);
    private static int DEFAULT_MAX = 100;
    private int max = DEFAULT_MAX;
    private int progress;
    private Drawable progressDrawable;

    /**
     * Set while onDraw changes the drawable level, so the resulting invalidateDrawable callback
     * does not request another redraw.
     */
    private boolean inLevelUpdate;

    private Drawable indeterminateDrawable;
    private Transformation transformation;
    private AlphaAnimation alphaAnimation;
    private boolean indeterminate;

    /**
     * Degrees of the wedge still to do, which is the part cleared from the bitmap; -1 until
     * setProgress first runs.
     */
    private int lastAngle = -1;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Paint paint;
    private RectF arcBounds;
    private long lastRedrawTime;
    private Interpolator interpolator;

    private Drawable currentDrawable;
    private boolean startAnimationPending;
    /**
     * True only while initAttributes runs, during which postInvalidate does nothing.
     */
    private boolean initializing;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // With null attrs no drawables, paint or mode are set here.
        if (attrs != null) {
            initializing = true;
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ExtCircleProgressBar);

            this.progressDrawable = a.getDrawable(R.styleable.ExtCircleProgressBar_extprogressDrawable);
            if (progressDrawable != null) {
                setProgressDrawable(progressDrawable);
            }
            this.indeterminateDrawable = a
                    .getDrawable(R.styleable.ExtCircleProgressBar_extindetermiateDrawable);
            if (indeterminateDrawable != null) {
                // Bitmap drawables are wrapped in RotatingDrawable before use; other drawables are
                // used as given.
                if (indeterminateDrawable instanceof BitmapDrawable) {
                    indeterminateDrawable = new RotatingDrawable(
                            RotatingDrawable.createState(indeterminateDrawable),
                            getResources());
                }
                setIndeterminateDrawable(indeterminateDrawable);
            }

            // The CLEAR transfer mode makes drawArc erase pixels in the offscreen bitmap instead
            // of painting them.
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(0x0);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            // Runs after both drawables exist; with the default false it still builds the bitmap
            // through the second clause in setIndeterminate.
            setIndeterminate(a.getBoolean(R.styleable.ExtCircleProgressBar_extindetermiate, false));

            initializing = false;
            a.recycle();
        }
    }

    /**
     * Dropping the animation and transformation makes onDraw draw the indeterminate drawable at
     * its last level without scheduling more frames.
     */
    private void stopAnimation() {
        alphaAnimation = null;
        transformation = null;
        if (indeterminateDrawable instanceof Animatable) {
            ((Animatable) indeterminateDrawable).stop();
            startAnimationPending = false;
        }
    }

    void startAnimation() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        // Animatable drawables are started from onDraw rather than here, by setting the pending
        // flag and invalidating.
        if (indeterminateDrawable instanceof Animatable) {
            startAnimationPending = true;
            invalidate();
        } else {
            if (this.interpolator == null) {
                this.interpolator = new LinearInterpolator();
            }

            if (transformation != null) {
                transformation.clear();
            }
            if (alphaAnimation != null) {
                alphaAnimation.reset();
                alphaAnimation = null;
            }

            // A fresh 4-second alpha animation from 0 to 1 repeats forever and starts on its first
            // drawn frame, so the level sweeps from 0 to 10000 every 4 seconds.
            transformation = new Transformation();
            alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setRepeatMode(AlphaAnimation.RESTART);
            alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
            alphaAnimation.setDuration(4000L);
            alphaAnimation.setInterpolator(this.interpolator);
            alphaAnimation.setStartTime(AlphaAnimation.START_ON_FIRST_FRAME);
            postInvalidate();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] state = getDrawableState();
        if (progressDrawable != null && progressDrawable.isStateful()) {
            progressDrawable.setState(state);
        }
        if (indeterminateDrawable != null && indeterminateDrawable.isStateful()) {
            indeterminateDrawable.setState(state);
        }
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        // Level changes made inside onDraw are ignored here. For this view's own drawables, the
        // dirty rect is shifted by scroll and padding to match the translation onDraw applies.
        if (!inLevelUpdate) {
            if (verifyDrawable(dr)) {
                final Rect dirty = dr.getBounds();
                final int scrollX = getScrollX() + getPaddingLeft();
                final int scrollY = getScrollY() + getPaddingTop();
                invalidate(dirty.left + scrollX, dirty.top + scrollY, dirty.right
                        + scrollX, dirty.bottom + scrollY);
            } else {
                super.invalidateDrawable(dr);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (indeterminate) {
            startAnimation();
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (indeterminate) {
            stopAnimation();
        }
    }

    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = currentDrawable;

        if (d != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());

            if (!indeterminate) {
                // First pass draws the whole drawable, dimmed by COLOR_FILTER, straight onto the
                // view canvas.
                d.setColorFilter(COLOR_FILTER);
                d.draw(canvas);
                d.clearColorFilter();
                if (bitmap != null) {
                    bitmap.eraseColor(0x0);
                }
                // Second pass draws the undimmed drawable into the cleared bitmap, then erases the
                // remaining wedge. Android angles run clockwise from three o'clock, so the wedge
                // ends at 270, the top. With max 100 and progress 25, lastAngle is 270 and the
                // cleared sweep runs from 0 to 270, leaving the bright quarter from twelve to
                // three o'clock visible over the dimmed base.
                d.draw(bitmapCanvas);
                bitmapCanvas.drawArc(arcBounds, 270 - lastAngle, lastAngle, true, paint);
                // The bitmap lands at the padded origin because the canvas is still translated.
                canvas.drawBitmap(bitmap, 0, 0, null);
            } else {
                final long drawingTime = getDrawingTime();
                final AlphaAnimation a = alphaAnimation;
                if (a != null) {
                    // The animation's current alpha becomes the drawable level; alpha 0.5 gives
                    // level 5000.
                    a.getTransformation(drawingTime, transformation);
                    float alpha = transformation.getAlpha();
                    try {
                        inLevelUpdate = true;
                        d.setLevel((int) (alpha * MAX_LEVEL));
                    } finally {
                        inLevelUpdate = false;
                    }

                    // Another frame is requested at most once per 200 ms of uptime, so the level
                    // advances in steps rather than on every frame.
                    if ((SystemClock.uptimeMillis() - lastRedrawTime) >= REDRAW_DELAY_MS) {
                        lastRedrawTime = SystemClock.uptimeMillis();
                        postInvalidateDelayed(REDRAW_DELAY_MS);
                    }
                }
                d.draw(canvas);
            }
            canvas.restore();
            // A pending Animatable start happens only after the drawable has been drawn once.
            if (startAnimationPending && d instanceof Animatable) {
                ((Animatable) d).start();
                startAnimationPending = false;
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = currentDrawable;

        if (d != null) {
            // Desired size is the drawable's intrinsic size, at least 50 px each way, plus
            // padding, then reconciled with the parent's constraints.
            int dw = Math.max(50, d.getIntrinsicWidth());
            int dh = Math.max(50, d.getIntrinsicHeight());
            dw += getPaddingLeft() + getPaddingRight();
            dh += getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(resolveSize(dw, widthMeasureSpec),
                    resolveSize(dh, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both drawables get bounds covering the content area inside the padding, anchored at 0,0
        // because onDraw translates by the padding.
        int right = w - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = h - getPaddingBottom();
        int width = right - left;
        int height = bottom - top;
        if (indeterminateDrawable != null) {
            indeterminateDrawable.setBounds(0, 0, width, height);
        }
        if (progressDrawable != null) {
            progressDrawable.setBounds(0, 0, width, height);
        }
    }

    /**
     * Suppressed while initAttributes runs, so setters called there do not post redraws.
     */
    public void postInvalidate() {
        if (!initializing) {
            super.postInvalidate();
        }
    }

    public synchronized void setIndeterminate(boolean indeterminate) {
        // Acts on a real mode change, or when staying determinate with a progress drawable set but
        // no bitmap yet, which is the case at construction.
        if (indeterminate != this.indeterminate
                || (!indeterminate && bitmap == null && progressDrawable != null)) {
            this.indeterminate = indeterminate;
            if (indeterminate) {
                currentDrawable = indeterminateDrawable;
                startAnimation();
            } else {
                currentDrawable = progressDrawable;
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                // The offscreen bitmap and arc bounds take the drawable's intrinsic size,
                // replacing any earlier bitmap.
                bitmap = Bitmap.createBitmap(currentDrawable.getIntrinsicWidth(),
                        currentDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
                arcBounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                stopAnimation();
            }
        }
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (d != null) {
            // Registering this view as the callback routes the drawable's invalidations through
            // invalidateDrawable.
            d.setCallback(this);
        }
        this.indeterminateDrawable = d;
        if (indeterminate) {
            currentDrawable = d;
            postInvalidate();
        }
    }

    public synchronized void setMax(int max) {
        // Non-positive maximums are ignored, which keeps setProgress from dividing by zero; a
        // changed maximum reclamps the current progress and recomputes the angle.
        if (max > 0) {
            if (this.max != max) {
                this.max = max;
                setProgress(this.progress);
            }
        }
    }

    public synchronized void setProgress(int progress) {
        this.progress = progress;
        // Progress is clamped to the range 0 to max.
        if (this.progress > max) {
            this.progress = max;
        } else if (this.progress < 0) {
            this.progress = 0;
        }
        // Degrees left to complete, in integer arithmetic: max 100 and progress 25 give 360 × 75 /
        // 100 = 270; full progress gives 0, so nothing is erased.
        int degrees = 360 * (max - this.progress) / max;
        // Redraws only when the whole-degree angle actually changes.
        if (this.lastAngle != degrees) {
            this.lastAngle = degrees;
            invalidate();
        }
    }

    public void setProgressDrawable(Drawable d) {
        if (d != null) {
            d.setCallback(this);
            // A new drawable can change the intrinsic size, which is why a layout pass is
            // requested.
            requestLayout();
        }
        progressDrawable = d;
        if (!indeterminate) {
            currentDrawable = d;
            postInvalidate();
        }
    }

    @Override
    public void setVisibility(int v) {
        // The animation follows visibility only in indeterminate mode.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (indeterminate) {
                if (v == GONE || v == INVISIBLE) {
                    stopAnimation();
                } else {
                    startAnimation();
                }
            }
        }
    }

    /**
     * Lets the framework accept invalidations and state changes for both drawables.
     */
    protected boolean verifyDrawable(Drawable who) {
        return who == progressDrawable || who == indeterminateDrawable
                || super.verifyDrawable(who);
    }

}
