package com.bravotra.baselib.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * 所有页面 ViewModel 的基类，持有 Application
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application)
