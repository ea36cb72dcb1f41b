// Stand-in for the media SDK's GL paint (its renderer can't be had): keeps its alpha and filters.
package com.alvaza.graphics;

public class Paint {
    private int alpha = 255;
    private ColorMatrixColorFilter colorFilter;
    private MaskFilter maskFilter;

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColorFilter(ColorMatrixColorFilter filter) {
        colorFilter = filter;
    }

    public MaskFilter getMaskFilter() {
        return maskFilter;
    }

    public void setMaskFilter(MaskFilter filter) {
        maskFilter = filter;
    }
}
