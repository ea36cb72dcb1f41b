// Stand-in for the media SDK's export helpers (its video renderer can't be had).
package com.alvaza.utils.build;

import com.alvaza.VirtualVideo;

public class AnimationUtils {

    /** The stand-in has no hardware encoder limits to check. */
    public static boolean needSoftwareEncoder(VirtualVideo.Size size, boolean unused) {
        return false;
    }

    /** An engine result of 0 or more is a success. */
    public static boolean isValidResult(int result) {
        return result >= 0;
    }
}
