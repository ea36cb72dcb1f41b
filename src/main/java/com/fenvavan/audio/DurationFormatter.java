package com.fenvavan.audio;

import java.util.Locale;

/**
 * Formats a time in milliseconds as m:ss, or h:mm:ss from one hour on.
 */
public class DurationFormatter {
    public static String format(long ms) {
        // Negative times show as 0:00. For example, 65,000 ms gives "1:05" and 3,725,000 ms gives
        // "1:02:05".
        long seconds = Math.max(ms, 0) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The same as format.
     */
    public static String formatDuration(long ms) {
        return format(ms);
    }
}
