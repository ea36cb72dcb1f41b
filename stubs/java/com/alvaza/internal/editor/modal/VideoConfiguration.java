// Stand-in for the media SDK engine's video export settings (the native renderer can't be had).
package com.alvaza.internal.editor.modal;

public class VideoConfiguration {
    private int bitRate = 4000000, frameRate = 25, width, height;
    private boolean hwEncoder = true, hwDecoder = true;

    public int getBitRate() {
        return bitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setEnableHWEncoder(boolean enable) {
        hwEncoder = enable;
    }

    public void setEnableHWDecoder(boolean enable) {
        hwDecoder = enable;
    }

    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "VideoConfiguration{" + width + "x" + height + ", bitRate=" + bitRate + ", frameRate=" + frameRate
                + ", hwEncoder=" + hwEncoder + ", hwDecoder=" + hwDecoder + "}";
    }
}
