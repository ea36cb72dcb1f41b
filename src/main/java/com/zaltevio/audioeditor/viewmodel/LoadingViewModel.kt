/*
 * Keeps an observable loading flag and sets it around coroutine work. launchDialog wraps a block
 * in viewModelScope with true before it and false after it. launchHttpWithErrorHandle sets the
 * flag, then passes the request to launchHttp with wrapped callbacks that add a default message,
 * logging, a toast and the flag reset.
 */
package com.zaltevio.audioeditor.viewmodel

import android.app.Application
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bravotra.baselib.util.ToastHelper
import com.bravotra.baselib.viewmodel.HttpViewModel
import com.zaltevio.audioeditor.R
import com.ve.fshttp.HttpResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class LoadingViewModel(application: Application) : HttpViewModel(application) {


    /**
     * Created on first access and starts false.
     */
    private val loadingState: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    val loading : MutableLiveData<Boolean>
    get() = loadingState

    fun launchDialog(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            // viewModelScope runs on the main thread, which setting value directly needs.
            loading.value = true
            block.invoke(this)
            loading.value = false
        }
    }

    fun <T> launchHttpWithErrorHandle(
        block: suspend CoroutineScope.() -> HttpResult<T>,
        onSuccess: (() -> Unit)? = null,
        onResult: ((T) -> Unit)? = null,
        onFailed: ((Int, String?) -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    ) {
            loading.value = true
            launchHttp(
                block,
                onSuccess = onSuccess,
                onResult = onResult,
                onFailed = { code, msg ->
                    val message = msg ?: getApplication<Application>().getString(R.string.request_failed)
                    Log.e(javaClass.name, message)
                    if (onFailed == null) {
                        ToastHelper.showCenteredToastMessage(getApplication<Application>(), message, Toast.LENGTH_SHORT)
                    } else {
                        onFailed.invoke(code, msg)
                    }
                },
                onComplete = {
                    if (onComplete == null) {
                        loading.value = false
                    } else {
                        onComplete.invoke()
                    }
                }
            )
    }

}
