// Stand-in for the media SDK engine's base of every timeline item (the native engine can't be had):
// its time range in ms.
package com.alvaza.internal.editor.modal;

public class M {
    private int trimStart, trimEnd;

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

    public void recycle() {
    }
}
