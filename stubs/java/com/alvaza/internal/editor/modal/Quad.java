// Stand-in for the media SDK engine's four corners of a picture's frame (the native renderer can't be
// had): the corners, kept as given.
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;

public class Quad {
    public final PointF leftTop, rightTop, leftBottom, rightBottom;

    public Quad(PointF leftTop, PointF rightTop, PointF leftBottom, PointF rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }
}
