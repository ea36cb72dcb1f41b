// Stand-in for the media SDK's GL colour-matrix filter (its renderer can't be had): keeps a copy of
// the matrix it was given; it colours nothing.
package com.alvaza.graphics;

import android.graphics.ColorMatrix;

public class ColorMatrixColorFilter {
    private final ColorMatrix matrix = new ColorMatrix();

    public ColorMatrixColorFilter(ColorMatrix matrix) {
        setColorMatrix(matrix);
    }

    public void setColorMatrix(ColorMatrix matrix) {
        this.matrix.set(matrix);
    }
}
