package com.fenvavan.audio;

import android.os.Environment;

/**
 * The top of the storage that the file browser shows.
 */
public class PathUtils {
    public static String getRootPath() {
        // The primary shared storage directory's path, without a trailing separator.
        return Environment.getExternalStorageDirectory().getPath();
    }
}
