package com.bravotra.baselib.util

import android.app.Application
import android.content.pm.ApplicationInfo
import com.bravotra.baselib.R
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdView
import com.solnero.sensors.net.SensorsHttpRequest

/**
 * des：埋点辅助类，页面浏览与点击经神策 SensorsTracker 上报；tracker 未创建时不上报
 */
object TrackUtil {

    /** Setting (a system property): "true" turns on the tracker's ads-analysis mode (OCPC reports). */
    const val ADS_ANALYSIS_SETTING = "sensors.ads.analysis"

    /** Manifest meta-data that names the app store the build is published in. */
    private const val APP_STORE_META_DATA = "hd_app_store"

    /**
     * One properties object goes with every event, from launch onwards.
     */
    private val contextProperties = HdContextProperties()

    /**
     * Starts the tracker at app start: the analytics server from the setting, debug mode as the
     * build is debuggable (each event's JSON is then logged under the cache folder); then tracks
     * every coming to the front and the activation.
     */
    @JvmStatic
    fun start(app: Application) {
        // Any failure while setting up is printed and swallowed, so app start goes on without
        // tracking.
        try {
            SensorsTrackerFactory.createInstance(app, app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
                SensorsHttpRequest.onHost(app.getString(R.string.sensors_project_url)))
            SensorsTrackerFactory.getSensorsTracker().run {
                // Boolean.getBoolean reads a system property and is true only for "true" in any
                // case; unset means off.
                isOpenAdsAnalysMode(java.lang.Boolean.getBoolean(ADS_ANALYSIS_SETTING))
                trackLaunch(app, contextProperties)
                // The tracker gets the meta-data key's name, not its value.
                trackActivity(APP_STORE_META_DATA, contextProperties)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackPageView(page: String) {
        // The ?. drops the event when no tracker has been created yet, e.g. before start.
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

    /**
     * Same as trackClick: any event goes out as a button click, with page as title and action as
     * name.
     */
    @JvmStatic
    fun trackEvent(page: String, action: String) = trackClick(page, action)
}
