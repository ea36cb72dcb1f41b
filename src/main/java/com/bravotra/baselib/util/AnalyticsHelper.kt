/*
 * Records which entry opened the cashier, as a TrackUtil event under a fixed page title.
 */
package com.bravotra.baselib.util

/**
 * 埋点：记录从哪个入口打开了收银台
 */
object AnalyticsHelper {

    @JvmStatic
    fun logCashierName(cashierName: String) {
        TrackUtil.trackEvent("收银台", cashierName)
    }
}
