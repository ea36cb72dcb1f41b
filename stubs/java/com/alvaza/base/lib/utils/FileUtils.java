// Stand-in for the media SDK's file helper: deletes a file, or a folder with all it holds.
package com.alvaza.base.lib.utils;

import java.io.File;

public class FileUtils {
    public static void deleteAll(String path) {
        if (path != null) {
            deleteAll(new File(path));
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
