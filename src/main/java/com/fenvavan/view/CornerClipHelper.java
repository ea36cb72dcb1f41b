/*
 * Clips a view's drawing to a rounded rectangle by painting a mask over what is already on the
 * canvas. The constructor reads one shared radius plus optional per-corner overrides from the
 * TextStrongView attributes. setBounds fills the mask rectangle, and clipCanvas builds the rounded
 * path from it and paints with a Porter-Duff mode. Without any non-zero radius the bounds are
 * never set and stay empty.
 */
package com.fenvavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import com.fenvavan.R;

public class CornerClipHelper {
  private Path path;
  private Paint paint;
  /**
   * Eight values in the x/y pair order Path.addRoundRect expects: top-left, top-right,
   * bottom-right, bottom-left. Without attributes all stay zero, so hasRadius is false.
   */
  private float[] cornerRadii = new float[8];
  private RectF bounds;

  public CornerClipHelper(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextStrongView);
      float s_radius = typedArray.getDimension(R.styleable.TextStrongView_radius, 0f);
      // Each corner falls back to the shared radius: radius=8 with radiusTopLeft=16 gives
      // {16,16,8,8,8,8,8,8}.
      float radiusTop = typedArray.getDimension(R.styleable.TextStrongView_radiusTopLeft, s_radius);
      float radiusTopRight = typedArray.getDimension(R.styleable.TextStrongView_radiusTopRight, s_radius);
      float radiusBottomLeft = typedArray.getDimension(R.styleable.TextStrongView_radiusBottomLeft, s_radius);
      float radiusBottom = typedArray.getDimension(R.styleable.TextStrongView_radiusBottomRight, s_radius);
      typedArray.recycle();

      // Both radii of a corner get the same value, so every corner is a circular arc.
      cornerRadii[0] = radiusTop;
      cornerRadii[1] = radiusTop;
      cornerRadii[2] = radiusTopRight;
      cornerRadii[3] = radiusTopRight;
      cornerRadii[4] = radiusBottom;
      cornerRadii[5] = radiusBottom;
      cornerRadii[6] = radiusBottomLeft;
      cornerRadii[7] = radiusBottomLeft;
    }

    paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    path = new Path();

    bounds = new RectF();
  }

  /**
   * The path is rebuilt on each call, so bounds or radii changed since the last draw take effect.
   * The paint works on the destination pixels, so call this after the content has been drawn.
   */
  public void clipCanvas(Canvas canvas) {
    path.reset();
    path.addRoundRect(bounds, cornerRadii, Path.Direction.CW);

    int apiLevel = Build.VERSION.SDK_INT;
    // Up to API 27, DST_IN keeps existing pixels only where the rounded path is painted. Later
    // levels use DST_OUT with the rectangle minus the rounded shape, which erases just the four
    // corner regions.
    if (apiLevel <= 27) {
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
      canvas.drawPath(path, paint);
    } else {
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

      Path clipPath = new Path();
      clipPath.addRect(bounds, Path.Direction.CW);
      if (apiLevel >= 19) {
        clipPath.op(path, Path.Op.DIFFERENCE);
      }
      canvas.drawPath(clipPath, paint);
    }
  }

  public RectF getBounds() {
    return bounds;
  }

  public boolean hasRadius() {
    return cornerRadii[0] != 0 || cornerRadii[1] != 0 || cornerRadii[2] != 0 || cornerRadii[3] != 0
      || cornerRadii[4] != 0 || cornerRadii[5] != 0 || cornerRadii[6] != 0 || cornerRadii[7] != 0;
  }

  /**
   * Skipped when every radius is zero, which leaves the bounds empty.
   */
  public void setBounds(int left, int top, int right, int bottom) {
    if (hasRadius()) {
      bounds.set(left, top, right, bottom);
    }
  }
}
