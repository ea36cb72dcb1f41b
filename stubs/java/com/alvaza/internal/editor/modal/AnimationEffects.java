// Stand-in for the media SDK engine's timed effect on a scene (the native renderer can't be had):
// its kind, value, time range and fades are only kept.
package com.alvaza.internal.editor.modal;

public class AnimationEffects {
    private final int type, value, start, end;
    private int fadeIn, fadeOut;

    /** An effect of the given kind (65552: a noise tone of the given value, 0 silence) from start to end ms. */
    public AnimationEffects(int type, int value, int start, int end) {
        this.type = type;
        this.value = value;
        this.start = start;
        this.end = end;
    }

    public void setFadeInOut(int fadeInMs, int fadeOutMs) {
        fadeIn = fadeInMs;
        fadeOut = fadeOutMs;
    }
}
