// Stand-in for the media SDK's drawable part of a timeline (its renderer can't be had): what an AE
// fragment on the timeline is, drawn at a progress through it.
package com.alvaza.models.internal;

import com.alvaza.graphics.Canvas;

public interface RenderableTimeLine {
    /** Seconds. */
    float getDuration();

    float getStartTime();

    float getEndTime();

    void draw(Canvas canvas, float progress);
}
