// Stand-in for the media SDK's effect placed on a media item's timeline (its renderer can't be had):
// the filter or time effect and its range in seconds, kept as given.
package com.alvaza.models.internal;

import com.alvaza.models.EffectType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

public class EffectItem {
    public final VisualFilterConfig filterConfig;
    public final int filterId;
    public final EffectType effectType;
    public final float start, end;
    public final MediaObject pip;
    public final int applyRange;
    public final Object[] extra;

    public EffectItem(VisualFilterConfig filterConfig, int filterId, EffectType effectType, float start, float end,
            MediaObject pip, int applyRange, Object... extra) {
        this.filterConfig = filterConfig;
        this.filterId = filterId;
        this.effectType = effectType;
        this.start = start;
        this.end = end;
        this.pip = pip;
        this.applyRange = applyRange;
        this.extra = extra;
    }
}
