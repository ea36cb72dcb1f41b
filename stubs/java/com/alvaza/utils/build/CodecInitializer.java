// Stand-in for the media SDK's native codec set-up (the native library can't be had): there is
// nothing to set up.
package com.alvaza.utils.build;

import android.content.Context;

public class CodecInitializer {
    public static void init(Context context, Object options) {
    }
}
