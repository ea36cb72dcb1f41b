// Stand-in for the media SDK's converter from the app-facing Music (seconds) to the engine's clip (ms).
package com.alvaza.utils.build;

import com.alvaza.Music;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.modal.AudioObject;

public class MusicConverter {
    public static AudioObject toAudioObject(Music music) throws InvalidArgumentException {
        if (music.getIntrinsicDuration() <= 0) {
            throw new InvalidArgumentException("Media invalid,path:" + music.getMusicPath());
        }
        AudioObject audio = new AudioObject(music.getMusicPath(), (int) (music.getIntrinsicDuration() * 1000));
        audio.setTrimRange((int) (music.getTrimStart() * 1000), (int) (music.getTrimEnd() * 1000));
        audio.setTimelineRange((int) (music.getTimelineStart() * 1000), (int) (music.getTimelineEnd() * 1000));
        audio.setMixFactor(music.getMixFactor());
        audio.setFadeInOut((int) (music.getFadeInTime() * 1000), (int) (music.getFadeOutTime() * 1000));
        audio.setSpeed(music.getSpeed(), music.getSpeedHoldPitch());
        if (!music.getSpeedCurvePoints().isEmpty()) {
            audio.setSpeedCurve(music.getSpeedCurvePoints());
        }
        audio.setMusicFilter(music.getMusicFilter().ordinal(),
                MusicFilterHelper.createFilterConfig(music.getPitch(), music.getEchoParam(), music.getReverbParam()));
        audio.setNsLevel((byte) music.getMusicNsLevel());
        audio.setChannel(music.getChannelSelected(), music.getChannelPlacement());
        return audio;
    }
}
