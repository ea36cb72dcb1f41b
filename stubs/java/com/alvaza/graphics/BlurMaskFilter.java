// Stand-in for the media SDK's GL blur filters (its renderer can't be had): a blur, a mosaic, a motion
// or a radial blur, kept as given (toString); it blurs nothing.
package com.alvaza.graphics;

import java.util.Locale;

public class BlurMaskFilter extends MaskFilter {
    public enum Blur {
        NORMAL
    }

    private final String description;

    public BlurMaskFilter(float radius, Blur style) {
        description = String.format(Locale.ROOT, "blur(%s, %s)", radius, style);
    }

    /** A mosaic of blocks of the given width and height. */
    public BlurMaskFilter(boolean unused, float blockWidth, float blockHeight) {
        description = String.format(Locale.ROOT, "mosaic(%s, %s, %s)", unused, blockWidth, blockHeight);
    }

    public BlurMaskFilter(float strength, int radius) {
        description = String.format(Locale.ROOT, "motion(%s, %s)", strength, radius);
    }

    /** A radial blur around a centre given as fractions of the width and height. */
    public BlurMaskFilter(float radius, boolean reverse, float centerX, float centerY) {
        description = String.format(Locale.ROOT, "radial(%s, %s, %s, %s)", radius, reverse, centerX, centerY);
    }

    @Override
    public String toString() {
        return description;
    }
}
