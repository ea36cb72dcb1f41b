// Stand-in for the media SDK's native library loader, which checks the licence file (the native
// library and its licence server can't be had, and no licence is made): it refuses every file.
package com.alvaza.utils.build;

import android.content.Context;

import java.io.File;

public class LibraryLoader {
    public static void load(Context context, File licenseFile) throws IllegalAccessException {
        throw new IllegalAccessException("Licence refused: " + licenseFile);
    }
}
