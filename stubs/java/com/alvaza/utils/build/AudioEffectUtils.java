// Stand-in for the media SDK's sound effects on a video's own audio (its renderer can't be had): the
// media's volume goes to the video; the reverb is not rendered.
package com.alvaza.utils.build;

import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.MusicReverbParams;

public class AudioEffectUtils {
    public static void apply(VideoObject video, MediaObject media, MusicReverbParams params) {
        video.setMixFactor(media.getMixFactor());
    }
}
