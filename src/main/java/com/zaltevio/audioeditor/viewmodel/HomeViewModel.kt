package com.zaltevio.audioeditor.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bravotra.baselib.viewmodel.BaseViewModel

/**
 * The home page's state: the "free for today" countdown text that HomeFragment ticks.
 */
class HomeViewModel(application: Application) : BaseViewModel(application) {
    /**
     * This has no value until the first tick writes one, so observers show nothing before then.
     */
    val freeCountDown = MutableLiveData<String>()
}
