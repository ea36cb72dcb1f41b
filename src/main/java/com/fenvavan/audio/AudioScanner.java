package com.fenvavan.audio;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Hands files to the media scanner so that they show up in the audio lists.
 */
public class AudioScanner {
    /**
     * Returns false when the file does not exist; otherwise the scan is requested and the
     * listener, if any, is told when it is done.
     */
    public static boolean scanFile(Context context, String path, MediaScannerConnection.OnScanCompletedListener listener) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, null, listener);
        return true;
    }
}
