// Stand-in for the media SDK engine's base of every timeline item (the native engine can't be had):
// its time range and its place on the timeline, in ms.
package com.alvaza.internal.editor.modal;

public class M {
    private int trimStart, trimEnd;
    private int lineStart, lineEnd;

    /** The part of the media to use, in ms. */
    public void setTimeRange(int start, int end) {
        trimStart = start;
        trimEnd = end;
    }

    public int getTrimStart() {
        return trimStart;
    }

    public int getTrimEnd() {
        return trimEnd;
    }

    /** The media's length in ms; the base knows none. */
    public int getDuration() {
        return 0;
    }

    /** Where the item plays on the timeline, in ms. */
    public void setTimeline(int start, int end) {
        lineStart = start;
        lineEnd = end;
    }

    public int getTimelineStart() {
        return lineStart;
    }

    public int getTimelineEnd() {
        return lineEnd;
    }

    public void recycle() {
    }

    /** The largest rect of the given width/height ratio, centred in width x height. */
    public static void computeClipRect(float ratio, int width, int height, android.graphics.Rect out) {
        if (width > height * ratio) {
            int w = Math.round(height * ratio);
            out.set((width - w) / 2, 0, (width + w) / 2, height);
        } else {
            int h = Math.round(width / ratio);
            out.set(0, (height - h) / 2, width, (height + h) / 2);
        }
    }
}
