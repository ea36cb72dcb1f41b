// Stand-in for the media SDK recorder's own settings (the SDK can't be had): the RecorderConfig that
// the controller applies, its video and audio configs and its change opened to this package, and the
// camera's clip size, which is the camera preview's size.
package com.alvaza.recorder;

import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.modal.AudioConfig;
import com.alvaza.recorder.modal.VideoConfig;

class RecorderSettings extends RecorderConfig {
    @Override
    protected void applyChange(RecorderConfig config) {
        super.applyChange(config);
    }

    @Override
    protected VideoConfig getVideoConfiguration() {
        return super.getVideoConfiguration();
    }

    @Override
    protected AudioConfig getAudioConfig() {
        return super.getAudioConfig();
    }

    int getCameraClipWidth() {
        return getVideoConfiguration().getPreviewWidth();
    }

    int getCameraClipHeight() {
        return getVideoConfiguration().getPreviewHeight();
    }
}
