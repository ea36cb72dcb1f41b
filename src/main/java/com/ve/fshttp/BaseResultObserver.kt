/*
 * Adapts an Rx stream of HttpResult to success and failure callbacks. Subscribing triggers
 * onStart. Each onNext stores the entity in mBaseResult and then routes it: to onFailure when its
 * code is null or isSuccess is false, otherwise to onBeforeSuccess and then onSuccess. Stream
 * errors also become onFailure calls, with the HTTP status for an HttpException and
 * notHttpException for anything else.
 */
package com.ve.fshttp

import android.util.Log
import androidx.annotation.CallSuper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

/**
 * 接收 HttpResult 的 Observer，按状态码和 isSuccess 分发到 onSuccess 或 onFailure
 */
abstract class BaseResultObserver<R> : Observer<HttpResult<R>> {
    /**
     * Holds the last entity from onNext; reading it before any onNext throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBaseResult : HttpResult<R>

    @CallSuper
    open fun onFailure(code: Int, msg: String?) {
        onComplete()
    }

    @CallSuper
    override fun onNext(entity: HttpResult<R>) {
        mBaseResult = entity
        val code = entity.code
        val msg = entity.msg
        if (code == null) {
            onFailure(entityCodeNullable, "实体状态码为 null")
            return
        }
        if (entity.isSuccess()) {
            onBeforeSuccess()
            val data : R? = entity.data
            // A successful result with null data still triggers onBeforeSuccess but never
            // onSuccess.
            if (data != null) {
                onSuccess(data)
            }
        } else {
            onFailure(code, msg)
        }
    }

    @CallSuper
    override fun onSubscribe(d: Disposable) {
        onStart()
    }

    @CallSuper
    override fun onError(e: Throwable) {
        e.printStackTrace()
        if (e is HttpException) {
            onFailure(e.code(), e.message())
        } else {
            val error = Log.getStackTraceString(e).ifEmpty { e.message }
            onFailure(
                notHttpException,
                "网络请求发生错误，但错误不是 HttpException！, 具体错误是\n$error"
            )
        }
    }


    open fun onBeforeSuccess() {

    }

    /**
     * isSuccess 为 true 的专属回调，这一步会执行过滤操作，只会将 data 发射给下游
     */
    abstract fun onSuccess(result: R)

    /**
     * 任何回调的前置，比如 Rx 不管有没有发射数据都会第一个调用的 onSubscribe 方法回调的前置
     */
    open fun onStart() {

    }

    override fun onComplete() {

    }
}
