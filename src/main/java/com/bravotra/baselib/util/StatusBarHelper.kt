/*
 * Reads the status bar height from the system dimen resource and the screen width in pixels from
 * the display metrics.
 */
package com.bravotra.baselib.util

import android.content.Context

/**
 * 状态栏与屏幕尺寸
 */
object StatusBarHelper {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the system resource id isn't found.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
