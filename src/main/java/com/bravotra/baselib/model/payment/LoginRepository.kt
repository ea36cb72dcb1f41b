/*
 * Offers the two login calls as suspend functions, each wrapped in BaseRemoteRepository's execute
 * with a CommonService made by ServiceFactory.
 */
package com.bravotra.baselib.model.payment

import com.bravotra.baselib.model.CommonService
import com.bravotra.baselib.model.entity.LoginResp
import com.bravotra.baselib.model.entity.UserInfo
import com.ve.fshttp.ServiceFactory

/**
 * 登录：用保存的 token 重新登录，或创建虚拟账号
 */
class LoginRepository : BaseRemoteRepository() {

    suspend fun login(username: String, usertoken: String, loginType: UserInfo.LoginType?, loginID: String): LoginResp =
        execute {
            // loginType is sent by its enum name. When it is null, Retrofit leaves the logintype
            // field out of the form.
            ServiceFactory.create(CommonService::class.java).login(username, usertoken, loginType?.name, loginID)
        }

    /**
     * Delegates to a new VirtualAccountRequest, which reads the device id itself.
     */
    suspend fun virtualLogin(): LoginResp = VirtualAccountRequest().execute()
}
