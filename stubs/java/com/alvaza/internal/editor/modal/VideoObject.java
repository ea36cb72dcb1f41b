// Stand-in for the media SDK engine's video on a timeline (the native renderer can't be had): only
// what it is given is kept; it plays nothing.
package com.alvaza.internal.editor.modal;

import com.alvaza.models.SpeedCurvePoint;

import java.util.List;

public class VideoObject extends ImageObject {
    private final boolean hasAudio;
    private boolean compatibleMode, forceSWDecoder, holdPitch, audioMute;
    private float speed = 1f;
    private List<SpeedCurvePoint> speedCurve;
    private int mixFactor = 100, mixMode;

    public VideoObject(String path, int durationMs, int width, int height, boolean hasAudio) {
        super(path, durationMs, width, height);
        this.hasAudio = hasAudio;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public void setCompatibleMode(boolean compatibleMode) {
        this.compatibleMode = compatibleMode;
    }

    public void setForceSWDecoder(boolean force) {
        forceSWDecoder = force;
    }

    public void setSpeed(float speed, boolean holdPitch) {
        this.speed = speed;
        this.holdPitch = holdPitch;
    }

    public void setSpeedCurve(List<SpeedCurvePoint> points) {
        speedCurve = points;
    }

    /** The video's sound volume, 100 as recorded. */
    public void setMixFactor(int factor) {
        mixFactor = factor;
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public void setAudioMute(boolean mute) {
        audioMute = mute;
    }

    public void setMixMode(int mode) {
        mixMode = mode;
    }

    public String getId() {
        return getPath();
    }

    /** The stand-in plays no video: its position stays at the start. */
    public long getCurrentPosition() {
        return 0;
    }

    public void stop() {
    }
}
