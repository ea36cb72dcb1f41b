// Stand-in for the media SDK's source of generated scene effects (its renderer can't be had): the
// generator interface that the SDK's effect generators implement.
package com.alvaza.utils.build;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.EffectResourceStore;

import java.util.List;

public class AnimationSource {

    public interface EffectGenerator {
        /** The effects that fill start..end (seconds); the store keeps what must stay the same between calls. */
        List<AnimationEffects> generate(float start, float end, EffectResourceStore store);
    }
}
