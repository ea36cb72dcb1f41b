// Stand-in for the media SDK recorder's video layer of the preview (its GL renderer can't be had): it
// follows the recording's time and draws nothing.
package com.alvaza.recorder;

class VideoLayer extends TimelineTrack {
    VideoLayer(RecorderPreviewUtil util) {
    }
}
