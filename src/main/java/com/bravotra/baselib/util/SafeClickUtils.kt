/*
 * A single timestamp is shared by all callers, so an accepted click anywhere refuses every other
 * click for 500 ms.
 */
package com.bravotra.baselib.util

/**
 * 防止快速重复点击：与上次放行的点击间隔不超过 500ms 的点击被拒绝
 */
object SafeClickUtils {
    private const val INTERVAL = 500L
    private var lastClickTime = 0L

    @JvmStatic
    fun isSafeClick(): Boolean {
        val now = System.currentTimeMillis()
        // For example, if the last accepted click was at 1,000, a click at 1,500 is refused and
        // one at 1,501 is accepted. Refused clicks don't move lastClickTime.
        if (now - lastClickTime <= INTERVAL) return false
        lastClickTime = now
        return true
    }
}
