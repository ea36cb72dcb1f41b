// Stand-in for the media SDK's small helpers (the SDK can't be had).
package com.alvaza.utils;

public class MiscUtils {
    /** Seconds to milliseconds, rounded. */
    public static int s2ms(float seconds) {
        return Math.round(seconds * 1000);
    }
}
