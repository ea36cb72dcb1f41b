// Stand-in for the media SDK's GL bitmap (its renderer can't be had): its size, and the drawing calls
// made into it (see Canvas); it holds no pixels.
package com.alvaza.graphics;

import java.util.ArrayList;
import java.util.List;

public class BitmapEx {
    public enum Config {
        ARGB_8888
    }

    private final int width, height;
    final List<Canvas.Draw> draws = new ArrayList<>();
    private boolean recycled;

    private BitmapEx(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BitmapEx createBitmap(int width, int height, Config config) {
        return new BitmapEx(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
    }

    void checkAlive() {
        if (recycled) {
            throw new IllegalStateException("Canvas: trying to use a recycled bitmap");
        }
    }
}
