/*
 * Fetches the server time through a ServiceFactory-made CommonService, repeating the base
 * execute's code-to-message mapping and its network-error fallback inline.
 */
package com.bravotra.baselib.model.payment

import com.bravotra.baselib.BaseApp
import com.bravotra.baselib.R
import com.bravotra.baselib.model.CommonService
import com.bravotra.baselib.model.entity.ServiceTime
import com.ve.fshttp.ServiceFactory

class CommonRemoteRepository : BaseRemoteRepository() {

    suspend fun requestServiceTime(): ServiceTime {
        return try {
            val service = ServiceFactory.create(CommonService::class.java)
            val resp = service.getServiceTime()
            if (!resp.isSuccess) {
                resp.message = codeMap.getOrElse(resp.code) { resp.message }
            }
            resp
        } catch (e: Exception) {
            e.printStackTrace()
            // On any exception the caller still gets a ServiceTime, with code -1 and the
            // network-error text.
            val resp = ServiceTime::class.java.newInstance()
            resp.code = -1
            resp.message = BaseApp.app.getString(R.string.error_network)
            resp
        }
    }

}
