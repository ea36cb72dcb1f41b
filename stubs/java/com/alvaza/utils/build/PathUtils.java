// Stand-in for the media SDK's work-file paths (the SDK can't be had): under the temporary directory.
package com.alvaza.utils.build;

import java.io.File;

public class PathUtils {
    public static String getFilePath(String dir, String name) {
        File folder = new File(System.getProperty("java.io.tmpdir"), dir);
        folder.mkdirs();
        return new File(folder, name).getPath();
    }
}
