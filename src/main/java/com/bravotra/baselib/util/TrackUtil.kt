package com.bravotra.baselib.util

import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdView

/**
 * des：埋点辅助类，页面浏览与点击经神策 SensorsTracker 上报；tracker 未创建时不上报
 */
object TrackUtil {

    private val contextProperties = HdContextProperties()

    @JvmStatic
    fun trackPageView(page: String) {
        SensorsTrackerFactory.getSensorsTracker()?.trackHdEventView(HdView().apply {
            hd_title = page
        }, contextProperties)
    }

    @JvmStatic
    fun trackClick(page: String, action: String) {
        SensorsTrackerFactory.getSensorsTracker()?.trackHdEventClick(HdClick().apply {
            hd_title = page
            hd_name = action
            hd_click_type = HdClickType.Button
        }, contextProperties)
    }

    @JvmStatic
    fun trackEvent(page: String, action: String) = trackClick(page, action)
}
