package com.fenvavan.model;

/**
 * One clip of the old merge list (MergeActivity, MergeAudioAdapter): its name, its length in
 * seconds and the position its preview has reached. The screen makes each clip whole, as
 * (0, 0, length, length, 0, 0, name).
 */
public class MergeMusic {
    private float duration;
    private String name;
    private int playPosition;

    public MergeMusic() {
    }

    /**
     * Only playPosition, duration and name are kept; the start and end times and both fades are
     * accepted and dropped.
     */
    public MergeMusic(int startTime, int playPosition, float duration, float endTime, int fadeIn, int fadeOut, String name) {
        this.playPosition = playPosition;
        this.duration = duration;
        this.name = name;
    }

    public float getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }
}
