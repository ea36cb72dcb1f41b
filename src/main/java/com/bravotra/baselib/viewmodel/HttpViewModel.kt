/*
 * Runs a suspending request in viewModelScope, so it is cancelled when the ViewModel is cleared.
 * The request's HttpResult, or any exception it throws, goes to RequestHelper, which picks the
 * callbacks to fire. onComplete runs last in every case.
 */
package com.bravotra.baselib.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ve.fshttp.HttpResult
import com.ve.fshttp.RequestHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 发起网络请求的 ViewModel：结果经 RequestHelper 分发，结束时总会回调 onComplete
 */
open class HttpViewModel(application: Application) : BaseViewModel(application) {

    fun <T> launchHttp(
        block: suspend CoroutineScope.() -> HttpResult<T>,
        onSuccess: (() -> Unit)? = null,
        onResult: ((T) -> Unit)? = null,
        onFailed: ((Int, String?) -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    ): Job {
        return viewModelScope.launch {
            try {
                RequestHelper.handleResult(block(), onSuccess, { onResult?.invoke(it) }, onFailed)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends as cancelled instead of being
                // reported through onFailed; the finally block still runs onComplete.
                throw e
            } catch (e: Exception) {
                RequestHelper.handleError(e) { code, msg -> onFailed?.invoke(code, msg) }
            } finally {
                onComplete?.invoke()
            }
        }
    }
}
