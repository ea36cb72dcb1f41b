package com.bravotra.baselib

import android.app.Application
import com.bravotra.baselib.util.TrackUtil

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
        TrackUtil.start(this)
    }
}
