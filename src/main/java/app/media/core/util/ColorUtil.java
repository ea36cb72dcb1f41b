package app.media.core.util;

import android.graphics.Color;

public final class ColorUtil {
    private ColorUtil() {
    }

    /**
     * A colour from its alpha, red, green and blue, each 0..1.
     */
    public static int toColor(float a, float r, float g, float b) {
        // Each channel is rounded, so 0.5 gives 128; values outside 0..1 are not clamped here.
        return Color.argb(Math.round(a * 255), Math.round(r * 255), Math.round(g * 255), Math.round(b * 255));
    }
}
