package com.bravotra.baselib.util

import android.content.Context
import android.os.Build

/**
 * StorageHelperFactory — 根据 Android 版本自动选择 Legacy 或 Scoped 实现
 */
object StorageHelperFactory {
    fun getHelper(context: Context): StorageHelper {
        // API level 29 is the first with scoped storage, so this is the cut-over point.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ → ScopedStorageHelper (Q)
            ScopedStorageHelper(context)
        } else {
            // Android 9 及以下 → LegacyStorageHelper
            LegacyStorageHelper(context)
        }
    }
}
