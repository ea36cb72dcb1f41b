// Stand-in for the media SDK engine's sticker on a video timeline (the native renderer can't be had):
// only its settings are kept.
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;

public class SEO extends VisualM {
    private final String path;
    private final int width, height;
    private final Rect showRect = new Rect();
    private DisplayMode displayMode = DisplayMode.STATIC;
    private int lineStart, lineEnd;

    public SEO(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    /** Where the sticker shows, in the pixels of the scene's size (EnhanceVideoEditor.computeOutputSize). */
    public Rect getShowRect() {
        return showRect;
    }

    public void setShowRect(Rect rect) {
        showRect.set(rect);
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
    }

    public void setTimelineRange(int start, int end) {
        lineStart = start;
        lineEnd = end;
    }
}
