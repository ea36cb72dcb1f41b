package com.bravotra.baselib

import android.app.Application
import com.bravotra.baselib.util.TrackUtil
import com.bravotra.baselib.util.UserBindHelperHolder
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
        // Set first: AppConfig and other static readers use it, and reading it before this throws
        // because it is lateinit.
        app = this
        // login gate: the app's features ask it for an account (HomeFragment, MyAudioFragment)
        UserBindHelperHolder.initUserBindHelper(VirtualAccountBinder())
        TrackUtil.start(this)
        // app, temp and Music/ve folders of the editing screens
        com.fenvavan.audio.FileUtils.init(this, null)
    }
}
