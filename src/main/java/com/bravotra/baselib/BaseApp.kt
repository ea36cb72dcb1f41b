package com.bravotra.baselib

import android.app.Application
import android.content.pm.ApplicationInfo
import com.bravotra.baselib.util.UserBindHelperHolder
import com.solnero.sensors.SensorsTrackerFactory
import com.zaltevio.audioeditor.login.VirtualAccountBinder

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
        // login gate: the app's features ask it for an account (HomeFragment, MyAudioFragment)
        UserBindHelperHolder.initUserBindHelper(VirtualAccountBinder())
        // analytics: debug builds log each event's JSON under the cache folder
        try {
            SensorsTrackerFactory.createInstance(this, applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
                System.getProperty("sensors.project.url") ?: getString(R.string.sensors_project_url))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
