// Stand-in for the media SDK's log helper (the SDK can't be had); writes to Android's log.
package com.alvaza.base.lib.utils;

public class LogUtil {
    private static boolean debug;

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
