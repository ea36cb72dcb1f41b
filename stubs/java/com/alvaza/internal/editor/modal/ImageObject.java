// Stand-in for the media SDK engine's picture on a video timeline (the native renderer can't be had):
// the file or colour it shows and its settings, kept as given; it draws nothing.
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;

public class ImageObject extends VisualM {
    private final String path;
    private final int duration, width, height;
    private int color, layer, playStart, playEnd, effectFlags;
    private final Rect clipRect = new Rect(), showRect = new Rect();
    private RectF position;
    private RenderMode renderMode = RenderMode.STATIC;
    private AnimationType animationType = AnimationType.STATIC;
    private float speed = 1f, showAngle;
    private boolean bound, backgroundVisible, extraDraw;

    public ImageObject(String path, int durationMs, int width, int height) {
        this.path = path;
        this.duration = durationMs;
        this.width = width;
        this.height = height;
    }

    /** A plain colour (see setColor) for the given ms. */
    public ImageObject(int durationMs) {
        this(null, durationMs, 0, 0);
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageObject setColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public void setRects(Rect clip, Rect show) {
        clipRect.set(clip);
        showRect.set(show);
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    /** The part of the timeline where it shows, in ms. */
    public void setPlayRange(int start, int end) {
        playStart = start;
        playEnd = end;
        setTimeline(start, end);
    }

    public void setRenderMode(RenderMode mode) {
        renderMode = mode;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTrim(int start, int end) {
        setTimeRange(start, end);
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    /** Where it shows in the frame, in the frame's pixels. */
    public void setPosition(RectF position) {
        this.position = position;
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
    }

    public void setBackgroundVisible(boolean visible) {
        backgroundVisible = visible;
    }

    public void setShowAngle(float angle) {
        showAngle = angle;
    }

    public void setEffectFlags(int flags) {
        effectFlags = flags;
    }

    public void setExtraDraw(boolean extraDraw) {
        this.extraDraw = extraDraw;
    }
}
