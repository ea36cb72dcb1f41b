/*
 * Wraps another drawable and spins it in fixed angular steps on a timer, like a frame-based
 * progress spinner. RotateState holds the wrapped drawable and the pivot and frame settings, and
 * serves as the ConstantState that clones new instances. run advances the angle, invalidates, and
 * reschedules itself, so start, stop and setVisible control animation by scheduling or
 * unscheduling that Runnable. draw rotates the canvas around the pivot before delegating to the
 * wrapped drawable, whose bounds follow this drawable's bounds.
 */
package com.fenvavan.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

class RotatingDrawable extends Drawable implements Drawable.Callback, Runnable, Animatable {

  /**
   * Shared configuration. Pivots are either fractions of the wrapped drawable's size (relative) or
   * absolute pixel offsets from its top-left corner.
   */
  static final class RotateState extends ConstantState {
    Drawable drawable;
    int changingConfigs;
    private boolean constantStateChecked;
    private boolean constantStateAvailable;

    boolean pivotXRelative;
    float pivotX;
    boolean pivotYRelative;
    float pivotY;
    int frameCount;
    int frameDelay;

    /**
     * Copying clones the wrapped drawable through its own constant state, so that drawable must
     * provide one. The clone reports its callbacks to the new owner. A copy marks the
     * constant-state check as done and available. With a null source every field stays default, as
     * createState relies on.
     */
    public RotateState(RotateState r, RotatingDrawable owner, Resources res) {
      if (r != null) {
        if (res != null) {
          this.drawable = r.drawable.getConstantState().newDrawable(res);
        } else {
          this.drawable = r.drawable.getConstantState().newDrawable();
        }
        this.drawable.setCallback(owner);

        this.pivotXRelative = r.pivotXRelative;
        this.pivotX = r.pivotX;
        this.pivotYRelative = r.pivotYRelative;
        this.pivotY = r.pivotY;
        this.frameCount = r.frameCount;
        this.frameDelay = r.frameDelay;

        this.constantStateChecked = true;
        this.constantStateAvailable = true;
      }
    }

    /**
     * The result is computed once from the wrapped drawable and then cached.
     */
    public boolean hasConstantState() {
      if (!this.constantStateChecked) {
        this.constantStateAvailable = (this.drawable.getConstantState() != null);
        this.constantStateChecked = true;
      }
      return this.constantStateAvailable;
    }

    @Override
    public int getChangingConfigurations() {
      return this.changingConfigs;
    }

    @Override
    public Drawable newDrawable() {
      return new RotatingDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
      return new RotatingDrawable(this, res);
    }
  }

  private Callback callback = null;
  private RotateState state;
  private boolean mutated;

  private float angle;
  private float angleStep;
  private boolean running;

  /**
   * The given state is always copied, never shared. Even a state from createState has its drawable
   * cloned here.
   */
  public RotatingDrawable(RotateState state, Resources res) {
    this.state = new RotateState(state, this, res);

    initialize();
  }

  /**
   * Defaults pivot at the center, 12 frames and 100 ms per frame: 30 degrees per step and one full
   * turn every 1.2 seconds.
   */
  public static RotateState createState(Drawable drawable) {
    RotateState state = new RotateState(null, null, null);
    state.drawable = drawable;
    state.pivotXRelative = true;
    state.pivotX = 0.5f;
    state.pivotYRelative = true;
    state.pivotY = 0.5f;
    state.frameCount = 12;
    state.frameDelay = 100;
    return state;
  }

  private void initialize() {
    RotateState state = this.state;
    // frameCount must be positive; zero would make the step infinite.
    angleStep = 360.0f / state.frameCount;
    Drawable drawable = state.drawable;
    if (drawable != null) {
      drawable.setFilterBitmap(true);
      if (drawable instanceof BitmapDrawable) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        bitmapDrawable.setAntiAlias(true);
      }
    }
  }

  /**
   * Removing any pending run first keeps at most one frame queued, even when start and setVisible
   * both schedule.
   */
  private void scheduleNextFrame() {
    unscheduleSelf(this);
    scheduleSelf(this, SystemClock.uptimeMillis() + state.frameDelay);
  }

  public Drawable getDrawable() {
    return state.drawable;
  }

  @Override
  public void draw(Canvas canvas) {
    int saveCount = canvas.save();

    RotateState st = state;
    Drawable d = st.drawable;

    Rect bounds = d.getBounds();
    int w = bounds.right - bounds.left;
    int h = bounds.bottom - bounds.top;

    // Relative pivots scale the wrapped bounds. A 48x48 rect at (10,10) with 0.5 rotates around
    // (34,34). Save and restore keep the rotation from leaking to later drawing on the canvas.
    float px = st.pivotXRelative ? (w * st.pivotX) : st.pivotX;
    float py = st.pivotYRelative ? (h * st.pivotY) : st.pivotY;

    canvas.rotate(angle, bounds.left + px, bounds.top + py);
    d.draw(canvas);
    canvas.restoreToCount(saveCount);
  }

  @Override
  public int getChangingConfigurations() {
    int superConfigs = super.getChangingConfigurations();
    int stateConfigs = this.state.changingConfigs;
    int drawableConfigs = this.state.drawable.getChangingConfigurations();
    return superConfigs | stateConfigs | drawableConfigs;
  }

  @Override
  public ConstantState getConstantState() {
    // changingConfigs is refreshed from the base drawable before the shared state is handed out.
    // Null is returned when the wrapped drawable cannot be cloned.
    if (state.hasConstantState()) {
      state.changingConfigs = super.getChangingConfigurations();
      return state;
    }
    return null;
  }

  @Override
  public int getIntrinsicHeight() {
    return state.drawable.getIntrinsicHeight();
  }

  @Override
  public int getIntrinsicWidth() {
    return state.drawable.getIntrinsicWidth();
  }

  @Override
  public int getOpacity() {
    return state.drawable.getOpacity();
  }

  @Override
  public boolean getPadding(Rect padding) {
    return state.drawable.getPadding(padding);
  }

  @Override
  public void invalidateDrawable(Drawable who) {
    Callback callback = this.callback;
    if (callback != null) {
      callback.invalidateDrawable(RotatingDrawable.this);
    }
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  @Override
  public boolean isStateful() {
    return state.drawable.isStateful();
  }

  /**
   * Runs only once, and also mutates the wrapped drawable, so later changes do not reach other
   * instances cloned from the same state.
   */
  @Override
  public Drawable mutate() {
    if (!mutated && super.mutate() == this) {
      state.drawable.mutate();
      mutated = true;
    }
    return this;
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    state.drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  /**
   * With a 30 degree step the angle runs 30, 60 … 330. Reaching 360 exceeds 330 and resets to 0,
   * so exactly twelve distinct angles repeat. The method reschedules itself, so the cycle
   * continues until it is unscheduled.
   */
  @Override
  public void run() {
    angle += angleStep;
    if (angle > 360.0f - angleStep) {
      angle = 0.0f;
    }
    invalidateSelf();
    scheduleNextFrame();
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    Callback callback = this.callback;
    if (callback != null) {
      callback.scheduleDrawable(RotatingDrawable.this, what, when);
    }
  }

  @Override
  public void setAlpha(int alpha) {
    state.drawable.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    state.drawable.setColorFilter(cf);
  }

  /**
   * Becoming visible, or a forced restart, resets the angle to 0 and queues a frame. Hiding
   * cancels the queued frame. This schedules frames whatever the running flag is.
   */
  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    state.drawable.setVisible(visible, restart);
    boolean changed = super.setVisible(visible, restart);
    if (visible) {
      if (changed || restart) {
        this.angle = 0.0f;
        scheduleNextFrame();
      }
    } else {
      unscheduleSelf(this);
    }
    return changed;
  }

  /**
   * Repeated calls while running do not queue extra frames.
   */
  @Override
  public void start() {
    if (!running) {
      running = true;
      scheduleNextFrame();
    }
  }

  /**
   * Clears the flag and cancels the pending frame, which ends the self-rescheduling loop in run.
   */
  @Override
  public void stop() {
    running = false;
    unscheduleSelf(this);
  }

  @Override
  public void unscheduleDrawable(Drawable who, Runnable what) {
    Callback callback = this.callback;
    if (callback != null) {
      callback.unscheduleDrawable(RotatingDrawable.this, what);
    }
  }
}
