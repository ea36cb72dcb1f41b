// Stand-in for the media SDK recorder's trace log (the SDK can't be had): writes to Android's log.
package com.alvaza.recorder;

import android.util.Log;

class RecorderLog {
    static class Tracer {
        static void log(String message) {
            Log.d("RecorderLog", message);
        }
    }
}
