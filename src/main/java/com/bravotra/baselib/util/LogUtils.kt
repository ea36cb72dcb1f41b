/*
 * Writes a debug-level line to logcat under the given tag.
 */
package com.bravotra.baselib.util

import android.util.Log

/**
 * 日志输出
 */
object LogUtils {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
