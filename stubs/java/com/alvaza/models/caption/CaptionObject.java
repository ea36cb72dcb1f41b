// Stand-in for the media SDK's caption on a video (its caption renderer can't be had): its time on the
// timeline, in seconds.
package com.alvaza.models.caption;

public class CaptionObject {
    private float timelineStart, timelineEnd;

    public float getTimelineStart() {
        return timelineStart;
    }

    public float getTimelineEnd() {
        return timelineEnd;
    }

    public void quitEditCaptionMode(boolean save, boolean notify) {
    }
}
