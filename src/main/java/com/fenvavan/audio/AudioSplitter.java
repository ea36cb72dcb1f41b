package com.fenvavan.audio;

import androidx.fragment.app.FragmentActivity;

import com.alvaza.VirtualAudio;
import com.fenvavan.entity.Audio;

import java.util.List;

/**
 * 声道转换: splits stereo audios into their left and right channels, or merges two audios into the
 * left and right channels of one.
 */
public class AudioSplitter {
    public interface SplitCallback {
        void onSuccess();

        void onError(Exception e);
    }

    private final FragmentActivity activity;
    private VirtualAudio virtualAudio;
    private SplitCallback callback;

    private AudioSplitter(FragmentActivity activity) {
        this.activity = activity;
    }

    public static AudioSplitter with(FragmentActivity activity) {
        return new AudioSplitter(activity);
    }

    public AudioSplitter setVirtualAudio(VirtualAudio virtualAudio) {
        this.virtualAudio = virtualAudio;
        return this;
    }

    public AudioSplitter setCallback(SplitCallback callback) {
        this.callback = callback;
        return this;
    }

    public void split(List<Audio> audios) {
    }

    public void split(Audio audio) {
    }

    public void merge(Audio left, Audio right) {
    }
}
