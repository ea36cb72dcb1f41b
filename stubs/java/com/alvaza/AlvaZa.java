// Stand-in for the media SDK's global settings (the SDK can't be had): software decoding is not
// forced, the SDK is never initialized with keys (views load the engine through CoreInitializer, which
// has nothing to load), and no themes (MVs) are installed.
package com.alvaza;

import com.alvaza.models.theme.ThemeConfig;

public class AlvaZa {
    public static boolean isForceSWDecoder() {
        return false;
    }

    public static boolean isInitialized() {
        return false;
    }

    /** The largest picture area decoded in software: the stand-in decodes no pictures. */
    public static int getSWDecoderArea() {
        return 0;
    }

    /** The installed theme at the index, or null. */
    public static ThemeConfig getCurrentMV(int index) {
        return null;
    }
}
