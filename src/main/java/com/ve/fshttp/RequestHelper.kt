/*
 * Applies the same routing as BaseResultObserver with lambdas instead of overridden callbacks, for
 * results and exceptions handled outside an Observer. handleResult also treats a null result as a
 * failure with entityNullable. Because onFailed is optional, failures are dropped when it is null.
 */
package com.ve.fshttp

import android.util.Log
import retrofit2.HttpException

/**
 * 处理 Rx 中收到的结果
 */
object RequestHelper {
    fun handleError(e: Exception, onFailed: (Int, String?) -> Unit) {
        if (e is HttpException) {
            onFailed(e.code(), e.message())
        } else {
            // Falls back to the exception message when the stack trace string is empty.
            val error = Log.getStackTraceString(e).ifEmpty { e.message }
            onFailed(
                notHttpException,
                "网络请求发生错误，但错误不是 HttpException！, 具体错误是\n${error}"
            )
        }
    }

    fun <T> handleResult(
        result: HttpResult<T>?,
        onSuccess: (() -> Unit)? = null,
        onResult: ((T) -> Unit),
        onFailed: ((code: Int, msg: String?) -> Unit)? = null
    ) {
        if (result == null) {
            onFailed?.invoke(entityNullable, "实体为 null")
            return
        }

        val code = result.code
        val msg = result.msg

        if (code == null) {
            onFailed?.invoke(entityCodeNullable, "实体状态码为 null")
            return
        }

        if (result.isSuccess()) {
            onSuccess?.invoke()
            val data : T? = result.data
            // A success with null data runs onSuccess but skips onResult.
            if (data != null) {
                onResult(data)
                return
            }
        } else {
            onFailed?.invoke(code, msg)
        }
    }
}
