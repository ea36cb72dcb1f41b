// Stand-in for the media SDK recorder's camera item in the preview (its GL renderer can't be had): a
// type only; applying it changes nothing.
package com.alvaza.recorder.modal;

public class CameraMedia {
    public void apply() {
    }
}
