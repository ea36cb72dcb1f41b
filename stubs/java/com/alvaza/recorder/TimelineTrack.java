// Stand-in for the media SDK recorder's track that follows the recording's time (its GL renderer
// can't be had): the calls that the preview makes on each frame; it draws nothing.
package com.alvaza.recorder;

abstract class TimelineTrack {
    public void setRecordState(boolean recording, boolean active) {
    }

    public void onFrame(long time) {
    }

    public void reset() {
    }

    public void setSpeed(double speed) {
    }
}
