// Stand-in for the media SDK engine's picture on a video timeline (the native renderer can't be had;
// the stand-in engine opens no pictures, so none has a size).
package com.alvaza.internal.editor.modal;

public class ImageObject extends VisualM {

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
