// Stand-in for the media SDK's keyframe animation of a media item (its renderer can't be had; the
// stand-in media carry none).
package com.alvaza.models;

import java.util.ArrayList;
import java.util.List;

public class AnimationGroup {
    private final List<AnimationObject> animations = new ArrayList<>();
    private float lineDuration;

    public List<AnimationObject> getAnimationObjectList() {
        return animations;
    }

    /** Seconds the keyframes span, 0 for the media's duration. */
    public float getLineDuration() {
        return lineDuration;
    }
}
