// Stand-in for the media SDK engine's timed effect on a scene (the native renderer can't be had):
// its kind, value or filter, time range (its timeline) and fades are only kept.
package com.alvaza.internal.editor.modal;

public class AnimationEffects extends M {
    private final int type, value;
    private VisualM.FilterParams filter;
    private int fadeIn, fadeOut;
    private boolean applyToScene;
    private VisualM item;

    /** An effect of the given kind (65552: a noise tone of the given value, 0 silence) from start to end ms. */
    public AnimationEffects(int type, int value, int start, int end) {
        this.type = type;
        this.value = value;
        setTimeline(start, end);
    }

    public AnimationEffects(int type, int start, int end) {
        this(type, 0, start, end);
    }

    /** A filter with the given id and parameters from start to end ms. */
    public AnimationEffects(int id, VisualM.FilterParams filter, int start, int end) {
        this(id, 0, start, end);
        this.filter = filter;
    }

    public void setFadeInOut(int fadeInMs, int fadeOutMs) {
        fadeIn = fadeInMs;
        fadeOut = fadeOutMs;
    }

    /** Whether the effect applies to the whole scene, or else to its item. */
    public void setApplyToScene(boolean applyToScene) {
        this.applyToScene = applyToScene;
    }

    public void setItem(VisualM item) {
        this.item = item;
    }
}
