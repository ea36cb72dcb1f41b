package com.bravotra.baselib.model.payment

import com.bravotra.baselib.model.CommonService
import com.bravotra.baselib.model.entity.LoginResp
import com.ve.fshttp.ServiceFactory

/**
 * 请求服务器创建一个虚拟账号
 */
class VirtualAccountRequest : BaseRemoteRepository() {

    suspend fun execute(): LoginResp = execute {
        ServiceFactory.create(CommonService::class.java).virtualLogin()
    }
}
