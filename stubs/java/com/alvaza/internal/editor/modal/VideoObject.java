// Stand-in for the media SDK engine's video on a timeline (the native renderer can't be had): only
// what it is given is kept.
package com.alvaza.internal.editor.modal;

public class VideoObject extends ImageObject {
    private final String path;
    private final int duration, width, height;
    private final boolean hasAudio;
    private boolean compatibleMode;

    public VideoObject(String path, int durationMs, int width, int height, boolean hasAudio) {
        this.path = path;
        this.duration = durationMs;
        this.width = width;
        this.height = height;
        this.hasAudio = hasAudio;
    }

    public String getPath() {
        return path;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setCompatibleMode(boolean compatibleMode) {
        this.compatibleMode = compatibleMode;
    }
}
