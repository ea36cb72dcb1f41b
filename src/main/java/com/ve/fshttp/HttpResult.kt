package com.ve.fshttp

/**
 * 接口返回的统一结构：状态码、信息和数据
 */
class HttpResult<T>(val code: Int? = null, val msg: String? = null, val data: T? = null) {

    /**
     * A null code, as when the field is missing, counts as failure.
     */
    fun isSuccess(): Boolean = code == SUCCESS_CODE

    companion object {
        /** The server's success code, the one BaseResp and the server stand-in use. */
        const val SUCCESS_CODE = 10000
    }
}
