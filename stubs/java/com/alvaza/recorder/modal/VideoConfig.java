// Stand-in for the media SDK recorder's camera and video encoder settings (the native recorder and
// the camera can't be had): the values are only kept, as named parameters; unset ones read 0.
package com.alvaza.recorder.modal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VideoConfig implements Serializable {
    private final HashMap<String, Integer> parameters = new HashMap<>();

    public VideoConfig() {
    }

    public VideoConfig(Map<String, Integer> parameters) {
        this.parameters.putAll(parameters);
    }

    public Map<String, Integer> getParameters() {
        return new HashMap<>(parameters);
    }

    /** Marks the HD defaults as wanted; the stand-in knows no camera to pick them from. */
    public void setDefault(boolean hd) {
        parameters.put("hd", hd ? 1 : 0);
    }

    public void setFrontCamera(boolean front) {
        parameters.put("front", front ? 1 : 0);
    }

    public void setSize(int width, int height) {
        parameters.put("width", width);
        parameters.put("height", height);
    }

    public void setVideoSize(int width, int height) {
        setSize(width, height);
    }

    public void setPreviewSize(int width, int height) {
        parameters.put("previewwidth", width);
        parameters.put("previewheight", height);
    }

    public int getPreviewWidth() {
        return get("previewwidth");
    }

    public int getPreviewHeight() {
        return get("previewheight");
    }

    /** The values as the native recorder takes them. */
    public Map<String, Integer> getVideoParams() {
        return getParameters();
    }

    public int getWidth() {
        return get("width");
    }

    public int getHeight() {
        return get("height");
    }

    public void setBitrate(int bitrate) {
        parameters.put("bitrate", bitrate);
    }

    public int getBitrate() {
        return get("bitrate");
    }

    public void setFrameRate(int frameRate) {
        parameters.put("framerate", frameRate);
    }

    public int getFrameRate() {
        return get("framerate");
    }

    public void setKeyFrameTime(int seconds) {
        parameters.put("keyframetime", seconds);
    }

    public int getKeyFrameTime() {
        return get("keyframetime");
    }

    private int get(String name) {
        Integer value = parameters.get(name);
        return value == null ? 0 : value;
    }
}
