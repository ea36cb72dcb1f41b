// Stand-in for the media SDK's voice filter helper: packs a custom filter's settings for the engine.
package com.alvaza.utils.build;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.models.MusicFilterType;

public class MusicFilterHelper {
    public static AudioObject.FilterConfig createFilterConfig(float pitch, MusicFilterType.MusicReverbOption[] echo,
            MusicFilterType.MusicReverbOption[] reverb) {
        return new AudioObject.FilterConfig(pitch);
    }
}
