// Stand-in for the media SDK recorder's overlay layer of the preview (its GL renderer can't be had): it
// follows the recording's time and draws nothing.
package com.alvaza.recorder;

class OverlayLayer implements TimelineTrack {
    OverlayLayer(RecorderPreviewUtil util) {
    }

    @Override
    public void setRecordState(boolean recording, boolean active) {
    }

    @Override
    public void onFrame(long time) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setSpeed(double speed) {
    }
}
