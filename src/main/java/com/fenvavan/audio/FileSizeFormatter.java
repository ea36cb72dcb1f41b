/*
 * Reads the file's length and picks B, KB or MB by its size; a missing file has length 0 and shows
 * as 0B.
 */
package com.fenvavan.audio;

import java.io.File;
import java.util.Locale;

/**
 * 文件大小的显示文字，如 512B、3.5KB、1.20MB
 */
public class FileSizeFormatter {
    public static String formatFileSize(String path) {
        long size = new File(path).length();
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // For example, 3584 bytes gives 3584 / 1024 = 3.5, shown as 3.5KB.
            return String.format(Locale.ROOT, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.ROOT, "%.2fMB", size / 1024f / 1024f);
    }
}
