// Stand-in for the media SDK's core helpers (the SDK can't be had): asset length and copy, API level,
// screen metrics.
package com.alvaza.base.lib.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CoreUtils {

    /** The screen's size and density. */
    public static DisplayMetrics getMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static boolean hasJELLY_BEAN_MR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** The asset's length in bytes, or -1 when it can't be read. */
    public static long getAssetResourceLen(AssetManager assets, String name) {
        try (InputStream in = assets.open(name)) {
            long length = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) length += n;
            return length;
        } catch (IOException e) {
            return -1;
        }
    }

    public static void assetRes2File(AssetManager assets, String name, String path) throws IOException {
        try (InputStream in = assets.open(name); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    private static android.content.Context context;

    /** Keeps the application context. */
    public static void init(android.content.Context appContext) {
        context = appContext;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
