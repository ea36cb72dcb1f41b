// Stand-in for the media SDK recorder's handle on a blend effect in the preview (its GL renderer
// can't be had): a type only.
package com.alvaza.recorder.api;

public interface RecorderBlendEffectCtrl {
}
