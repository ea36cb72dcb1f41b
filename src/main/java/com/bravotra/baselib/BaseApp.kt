package com.bravotra.baselib

import android.app.Application
import android.content.pm.ApplicationInfo
import com.solnero.sensors.SensorsTrackerFactory

/**
 * The application: keeps the app context for the code that reads it statically and starts what the
 * program needs at start.
 */
open class BaseApp : Application() {

    companion object {
        lateinit var app: BaseApp
            private set
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        // analytics: debug builds log each event's JSON under the cache folder
        try {
            SensorsTrackerFactory.createInstance(this, applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
                System.getProperty("sensors.project.url") ?: getString(R.string.sensors_project_url))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
