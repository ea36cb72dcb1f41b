// Stand-in for the media SDK recorder's source track of the preview (its GL renderer can't be had): it
// follows the recording's time and draws nothing.
package com.alvaza.recorder;

class SourceTrack extends TimelineTrack {
    SourceTrack(RecorderPreviewUtil util) {
    }
}
