/*
 * Turns one filter setting into a single timed animation effect for a span given in seconds.
 * generate converts start and end to milliseconds and builds the effect from the filter config
 * when one is set, or else from the bare effect type. It then marks the effect as scene-wide when
 * applyRange is 1, or binds it to the media object's internal item otherwise.
 */
package com.alvaza.utils.build;

import com.alvaza.annotation.EffectApplyRange;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.EffectResourceStore;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

class FilterAnimationEffect implements AnimationSource.EffectGenerator {

    private int effectType;
    private VisualFilterConfig filterConfig;
    private MediaObject mediaObject;
    /**
     * A value of 1 applies the effect to the whole scene, and any other value targets the media
     * object's item; the constructor always overwrites this default.
     */
    @EffectApplyRange
    private int applyRange = 1;

    public FilterAnimationEffect(int effectType, VisualFilterConfig filterConfig, @EffectApplyRange int applyRange, MediaObject mediaObject) {
        this.effectType = effectType;
        this.filterConfig = filterConfig;
        this.applyRange = applyRange;
        this.mediaObject = mediaObject;
    }

    @Override
    public List<AnimationEffects> generate(float start, float end, EffectResourceStore effectStore) {
        List<AnimationEffects> items = new ArrayList<AnimationEffects>();
        AnimationEffects wsf;
        // Seconds become whole milliseconds by truncation, so a start of 1.2345 gives 1234. A
        // non-null filter config takes precedence over effectType.
        if (filterConfig != null)
            wsf = new AnimationEffects(filterConfig.getId(), filterConfig.build(), (int) (start * 1000.0f), (int) (end * 1000.0f));
        else
            wsf = new AnimationEffects(effectType, (int) (start * 1000.0f), (int) (end * 1000.0f));
        if (applyRange == 1) { // 作用于场景
            wsf.setApplyToScene(true);
        } else {
            wsf.setApplyToScene(false);
            // If the media object or its internal item is null, the effect stays off-scene and has
            // no item attached.
            if (mediaObject != null && mediaObject.getInternalObj().getItem() != null) {//设置Mitem
                wsf.setItem(mediaObject.getInternalObj().getItem());
            }
        }
        // The list always holds exactly one effect.
        items.add(wsf);
        return items;
    }
}
