// Stand-in for the media SDK recorder's focus callback (the SDK can't be had): a type only, handed
// on to the camera view.
package com.alvaza.recorder.api;

public interface AutoFocusCallback {
}
