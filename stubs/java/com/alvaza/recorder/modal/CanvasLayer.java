// Stand-in for the media SDK recorder's canvas layer (its GL renderer can't be had): it keeps its size
// and has nothing to draw.
package com.alvaza.recorder.modal;

import com.alvaza.graphics.Canvas;

public class CanvasLayer extends Layer {
    private int width, height;

    public void setVisible(boolean visible) {
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setRecordState(boolean recording, boolean active) {
    }

    public void resetCanvas() {
    }

    public boolean needsDraw() {
        return false;
    }

    public void draw(Canvas canvas, long timestamp) {
    }
}
