// Stand-in for the media SDK recorder's track that follows the recording's time (its GL renderer
// can't be had): the calls that the preview makes on each frame.
package com.alvaza.recorder;

interface TimelineTrack {
    void setRecordState(boolean recording, boolean active);

    void onFrame(long time);

    void reset();

    void setSpeed(double speed);
}
