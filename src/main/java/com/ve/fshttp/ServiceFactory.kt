/*
 * Returns Retrofit service instances from the shared RetrofitBuilder. The builder is rebuilt only
 * when AppConfig.baseUrl differs from the URL it was last built with.
 */
package com.ve.fshttp

import com.bravotra.baselib.config.AppConfig
import com.bravotra.baselib.util.RetrofitBuilder

/**
 * 创建 Retrofit 接口实例；服务器地址取自 AppConfig.baseUrl，地址变化时重新构建
 */
object ServiceFactory {

    private var builtUrl: String? = null

    @JvmStatic
    @Synchronized
    fun <T> create(service: Class<T>): T {
        val url = AppConfig.baseUrl
        val builder = RetrofitBuilder.getInstance()
        if (url != builtUrl) {
            builder.setBaseUrl(url).build2()
            builtUrl = url
        }
        return builder.createService(service)
    }
}
