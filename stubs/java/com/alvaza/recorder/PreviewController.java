// Stand-in for the media SDK recorder's music of the preview, which plays along with the recording
// (its native player can't be had): it keeps the music added and the preview and player handed to
// it; with no player nothing plays, and the recording's time goes nowhere.
package com.alvaza.recorder;

import com.alvaza.Music;

import java.util.ArrayList;
import java.util.List;

class PreviewController {
    private final List<Music> musics = new ArrayList<>();
    private RecorderPreviewUtil previewUtil;
    private RecordMediaPlayer mediaPlayer;

    void setPreviewUtil(RecorderPreviewUtil previewUtil) {
        this.previewUtil = previewUtil;
    }

    void setMediaPlayer(RecordMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    boolean isInitialized() {
        return previewUtil != null && mediaPlayer != null;
    }

    boolean addMusic(Music music) {
        return music != null && musics.add(music);
    }

    /** The given music only; null leaves none. */
    boolean setMusic(Music music) {
        musics.clear();
        return music == null || musics.add(music);
    }

    boolean removeMusic(Music music) {
        return musics.remove(music);
    }

    void setRecordState(boolean recording, boolean active) {
    }

    void onFrame(long time) {
    }

    void reset() {
    }

    void setSpeed(double speed) {
    }

    void release() {
        musics.clear();
    }
}
