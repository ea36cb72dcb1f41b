// Stand-in for the media SDK's listener that draws the app's own content into a frame.
package com.alvaza.listener;

import com.alvaza.models.ExtraDrawFrame;

public interface ExtraDrawFrameListener {
    /** @param time ms */
    long onDrawFrame(ExtraDrawFrame frame, long time, Object obj);
}
