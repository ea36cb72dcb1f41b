package com.fenvavan.entity;

import com.alvaza.Music;

/**
 * One audio file in the merge and mix lists with its crop range and play position, all in
 * milliseconds, and its volume as a mix factor (100 is the file's own level).
 */
public class AudioClip {
    private Audio audio;
    /**
     * int milliseconds hold up to Integer.MAX_VALUE, about 24.8 days, far beyond any clip.
     */
    private int startTime;
    private int endTime;
    private int playingTime;
    /**
     * True while the user holds the play cursor.
     */
    private boolean cursorDragging;
    /**
     * Starts at 100, the file's own level; lower values are quieter.
     */
    private int volume = 100;
    private Music music;

    public Audio getAudio() {
        return audio;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getPlayingTime() {
        return playingTime;
    }

    public void setPlayingTime(int playingTime) {
        this.playingTime = playingTime;
    }

    public boolean isCursorDragging() {
        return cursorDragging;
    }

    public void setCursorDragging(boolean cursorDragging) {
        this.cursorDragging = cursorDragging;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /** The player's track for this clip, once it has been played; null before. */
    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }
}
