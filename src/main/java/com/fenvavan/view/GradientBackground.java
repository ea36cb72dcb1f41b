/*
 * Paints a left-to-right two-color gradient rectangle with optional rounded corners and an
 * optional dashed or solid stroke. The constructor reads colors, radii and stroke settings from
 * the TextStrongView gradient attributes. setBounds fixes where the gradient is drawn. draw2
 * reconfigures one reused GradientDrawable with the current settings and draws it. The setters
 * change the colors used on later draws.
 */
package com.fenvavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.fenvavan.R;

public class GradientBackground {
  /**
   * Same per-corner x/y pair order as GradientDrawable.setCornerRadii: top-left, top-right,
   * bottom-right, bottom-left.
   */
  private float[] cornerRadii = new float[8];
  private Rect bounds;
  private int startColor;
  private int endColor;
  /**
   * Reused buffer for the two gradient colors, refreshed from startColor and endColor before each
   * draw.
   */
  private int[] colors = new int[2];
  private GradientDrawable drawable;

  private int strokeWidth;
  private int strokeColor;
  private float dashWidth;
  private float dashGap;

  public GradientBackground(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextStrongView);
      // A shared gradientRadius is the default for each of the four corners that has no radius of
      // its own.
      float s_radius = typedArray.getDimension(R.styleable.TextStrongView_gradientRadius, 0f);
      float radiusTop = typedArray.getDimension(R.styleable.TextStrongView_gradientRadiusTopLeft, s_radius);
      float radiusTopRight = typedArray.getDimension(R.styleable.TextStrongView_gradientRadiusTopRight, s_radius);
      float radiusBottomLeft = typedArray.getDimension(R.styleable.TextStrongView_gradientRadiusBottomLeft, s_radius);
      float radiusBottom = typedArray.getDimension(R.styleable.TextStrongView_gradientRadiusBottomRight, s_radius);

      // Both colors default to transparent. If neither attribute is given, draw2 draws nothing.
      startColor = typedArray.getColor(R.styleable.TextStrongView_gradientColorStart, Color.TRANSPARENT);
      endColor = typedArray.getColor(R.styleable.TextStrongView_gradientColorEnd, Color.TRANSPARENT);

      strokeWidth = typedArray.getDimensionPixelSize(R.styleable.TextStrongView_gradientStrokeWidth, 0);
      strokeColor = typedArray.getColor(R.styleable.TextStrongView_gradientStrokeColor, Color.TRANSPARENT);
      // A dash width of zero gives a solid stroke line.
      dashWidth = typedArray.getDimension(R.styleable.TextStrongView_gradientStrokeDashWidth, 0);
      dashGap = typedArray.getDimension(R.styleable.TextStrongView_gradientStrokeDashGap, 0);

      typedArray.recycle();

      cornerRadii[0] = radiusTop;
      cornerRadii[1] = radiusTop;
      cornerRadii[2] = radiusTopRight;
      cornerRadii[3] = radiusTopRight;
      cornerRadii[4] = radiusBottom;
      cornerRadii[5] = radiusBottom;
      cornerRadii[6] = radiusBottomLeft;
      cornerRadii[7] = radiusBottomLeft;
    }

    // Empty until setBounds is called, so nothing visible is drawn before that.
    bounds = new Rect();
    drawable = new GradientDrawable();
  }

  /**
   * The same drawable instance is reconfigured on every call rather than a new one being
   * allocated. This makes each draw reflect the latest colors, bounds and radii.
   */
  private GradientDrawable buildDrawable(Rect bounds) {
    colors[0] = startColor;
    colors[1] = endColor;
    drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    drawable.setColors(colors);
    drawable.setBounds(bounds);
    drawable.setShape(GradientDrawable.RECTANGLE);
    drawable.setCornerRadii(cornerRadii);

    // A zero width skips the stroke call, so the stroke color and dash values matter only when a
    // width was set.
    if (strokeWidth != 0) {
      drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
    }

    return drawable;
  }

  public void draw2(Canvas canvas) {
    // Transparent is the "unset" value. Any non-transparent start or end color enables drawing,
    // for example transparent fading into red.
    if (startColor != Color.TRANSPARENT || endColor != Color.TRANSPARENT) {
      GradientDrawable drawable = buildDrawable(bounds);
      drawable.draw(canvas);
    }
  }

  /**
   * Both slots are rewritten together so colors always holds the current pair, whichever setter
   * ran last.
   */
  public void setEndColor(int endColor) {
    this.endColor = endColor;
    colors[0] = startColor;
    colors[1] = endColor;
  }

  public void setStartColor(int startColor) {
    this.startColor = startColor;
    colors[0] = startColor;
    colors[1] = endColor;
  }

  /**
   * Unlike the corner clip, bounds are stored even when all radii are zero.
   */
  public void setBounds(int left, int top, int right, int bottom) {
    bounds.set(left, top, right, bottom);
  }
}
