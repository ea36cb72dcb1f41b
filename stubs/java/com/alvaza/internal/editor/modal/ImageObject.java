// Stand-in for the media SDK engine's picture on a video timeline (the native renderer can't be had):
// its size, as the stand-in engine read it.
package com.alvaza.internal.editor.modal;

public class ImageObject extends VisualM {
    private int width, height;

    public ImageObject() {
    }

    public ImageObject(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
