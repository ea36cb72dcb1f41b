/*
 * Holds placement and visibility settings for an on-screen overlay view; subclasses supply the
 * view in getOSDView and implement the onRefreshOSDView and cleanUp callbacks. Placement is kept
 * either as a gravity or as a pair of fractional rectangles, and setOSDGravity and setOSDRect
 * switch between the two through usingRect. applyRect copies the chosen rectangle into the left,
 * top, right and bottom fractions. The constructor binds a Handler to the main looper, so
 * runnables posted to it run on the UI thread.
 */
package com.alvaza.recorder.api;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.alvaza.base.lib.ui.RotateRelativeLayout;

@Deprecated
public abstract class OSDBuilder {
    private final String tag = "OSDBuilder";
    /**
     * OSD相对屏幕位置
     */
    private int gravity = Gravity.LEFT | Gravity.BOTTOM;

    private float left = 0.1f;
    private float top = 0.9f;
    private float right = 1.0f;
    private float bottom = 1.0f;

    private boolean usingRect = false;
    private RectF rect = new RectF(0.25f, 0.4f, 0.75f, 0.6f);
    private RectF secondaryRect = new RectF(0.4f, 0.25f, 0.6f, 0.75f);

    private int xScale = 1;
    private int yScale = 1;
    private int zOrder = 1;
    private int rotation = 1;
    private int zoom = 1;
    private int delay = 1;

    private boolean visible = true;
    /**
     * Makes the layout visible only when rotateLayout has been set; with a null layout the
     * runnable does nothing.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != rotateLayout) {
                rotateLayout.setVisibility(View.VISIBLE);
            }
        }
    };
    private RotateRelativeLayout rotateLayout;
    private float offsetX = 0f;
    private float offsetY = 0f;
    private int visibility = View.VISIBLE;
    private Handler handler;
    private final int maxSize = 480;

    public OSDBuilder(Context context) {
        this.context = context;
        // Uses the main looper whatever thread constructs the builder, so view changes posted
        // through this handler run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    private Context context;

    protected abstract void cleanUp();

    /**
     * 提供自定义的OSD视图
     *
     * @param context
     * @return
     */
    protected abstract View getOSDView(Context context);

    /**
     * 在OSD view被刷新时回调
     *
     * @param view
     */
    protected abstract void onRefreshOSDView(View view);

    /**
     * 隐藏OSD View 会在旋转时被调用
     *
     * @param v
     */
    public void onOriChange(View v) {
        if (null != v) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    @Deprecated
    public void setOSDGravity(int osdGravity) {
        this.gravity = osdGravity;
        this.usingRect = false;
    }

    /**
     * 设置OSD的矩形位置
     *
     * @param rect
     * @param secondaryRect 横竖屏二选一
     */
    public void setOSDRect(RectF rect, RectF secondaryRect) {
        this.rect = rect;
        this.secondaryRect = secondaryRect;
        // applyRect(true) takes the primary rect, and the edge fractions are refreshed before
        // usingRect is switched on.
        applyRect(true);
        this.usingRect = true;
    }

    /**
     * OSD是否可见
     *
     * @param visibility
     */
    public void setOSDVisible(int visibility) {
        this.visibility = visibility;
    }

    /**
     * isRect picks rect or secondaryRect, and each edge is clamped into [0, 1]. For example, a
     * left of -0.2 becomes 0 and a right of 1.3 becomes 1.
     */
    private void applyRect(boolean isRect) {
        RectF rect = isRect ? this.rect : this.secondaryRect;
        if (rect != null) {
            left = Math.max(0, Math.min(1, rect.left));
            top = Math.max(0, Math.min(1, rect.top));
            right = Math.max(0, Math.min(1, rect.right));
            bottom = Math.max(0, Math.min(1, rect.bottom));
        } else {
            // A null rectangle falls back to the region from (0.5, 0.5) to (1, 1).
            left = 0.5f;
            top = 0.5f;
            right = 1.0f;
            bottom = 1.0f;
        }
    }
}
