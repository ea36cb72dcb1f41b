// Stand-in for the media SDK engine's transition between timeline items (the native renderer can't be
// had): only its place on the timeline is kept.
package com.alvaza.internal.editor.modal;

public class T extends M {
    public void release() {
    }
}
