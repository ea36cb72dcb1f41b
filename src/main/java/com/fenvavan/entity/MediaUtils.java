package com.fenvavan.entity;

import java.util.Locale;

/**
 * Tells audio files by their extension, in the formats that the editor writes.
 */
public class MediaUtils {
    /**
     * The extensions include the dot, so "song.xmp3" matches and "xmp3" does not.
     */
    private static final String[] AUDIO_EXTENSIONS = {".mp3", ".aac", ".m4a", ".flac", ".wav"};

    public static boolean isAudio(String path) {
        if (path == null) return false;
        // Locale.ROOT makes "A.MP3" match ".mp3" on every locale. A null path is never audio.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : AUDIO_EXTENSIONS) {
            if (lower.endsWith(extension)) return true;
        }
        return false;
    }
}
