/*
 * Logs in this device's virtual account by sending its ANDROID_ID to CommonService.virtualLogin,
 * inside BaseRemoteRepository's execute.
 */
package com.bravotra.baselib.model.payment

import android.provider.Settings
import com.bravotra.baselib.BaseApp
import com.bravotra.baselib.model.CommonService
import com.bravotra.baselib.model.entity.LoginResp
import com.ve.fshttp.ServiceFactory

/**
 * 请求本设备的虚拟账号（服务器按设备 ID 创建一次，之后返回同一账号）
 */
class VirtualAccountRequest : BaseRemoteRepository() {

    suspend fun execute(): LoginResp = execute {
        // ANDROID_ID can be null, in which case an empty string is sent as the device id.
        val deviceId = Settings.Secure.getString(BaseApp.app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        ServiceFactory.create(CommonService::class.java).virtualLogin(deviceId)
    }
}
