// Stand-in for the media SDK recorder's error log (the SDK can't be had): writes to Android's log.
package com.alvaza.recorder.util;

import android.util.Log;

public class ErrorLogger {
    public static void log(Exception e) {
        Log.e("RecorderCore", "Recorder error", e);
    }
}
