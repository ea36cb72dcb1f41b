// Stand-in for the media SDK's export settings (its video renderer can't be had): the video part as
// the engine's VideoConfiguration, the audio part as AudioConfig.
package com.alvaza.models;

import com.alvaza.internal.editor.modal.VideoConfiguration;

public class VideoConfig {
    private int videoWidth, videoHeight;
    private int videoEncodingBitRate = -1;
    private float aspectRatio;
    private final AudioConfig audioConfiguration = new AudioConfig();

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** The output's width and height in pixels; 0 keeps the source's. */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public int getVideoEncodingBitRate() {
        return videoEncodingBitRate;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public AudioConfig getAudioConfiguration() {
        return audioConfiguration;
    }

    public VideoConfiguration getVideoConfiguration() {
        VideoConfiguration configuration = new VideoConfiguration();
        configuration.setVideoSize(videoWidth, videoHeight);
        if (videoEncodingBitRate != -1) configuration.setBitRate(videoEncodingBitRate);
        return configuration;
    }
}
