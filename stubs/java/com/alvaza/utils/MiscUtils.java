// Stand-in for the media SDK's small helpers (the SDK can't be had).
package com.alvaza.utils;

import android.content.Context;

public class MiscUtils {
    /** PackageManager.PERMISSION_GRANTED (0) when the app holds the permission. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** Seconds to milliseconds, rounded. */
    public static int s2ms(float seconds) {
        return Math.round(seconds * 1000);
    }
}
