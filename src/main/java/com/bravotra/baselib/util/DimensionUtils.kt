/*
 * Converts dp to whole pixels and pins a Resources object's font scale to 1. adjustResources
 * changes the passed object in place and returns that same object.
 */
package com.bravotra.baselib.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

/**
 * 尺寸换算工具
 */
object DimensionUtils {
    /**
     * dp 转 px，四舍五入到整数像素
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * 固定字体缩放为 1，页面的 sp 尺寸不随系统字体大小变化
     */
    @JvmStatic
    fun adjustResources(resources: Resources): Resources {
        // When the scale is already 1, the configuration is left untouched.
        if (resources.configuration.fontScale != 1f) {
            // A copy is edited, so the live configuration changes only through
            // updateConfiguration.
            val config = Configuration(resources.configuration)
            config.fontScale = 1f
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        return resources
    }
}
