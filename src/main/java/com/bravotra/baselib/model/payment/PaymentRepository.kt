/*
 * Requests Alipay and WeChat Pay orders and polls a payment's state, each call creating a
 * CommonService through ServiceFactory. Order responses that report failure get their message
 * swapped for a codeMap entry when one exists. Any exception while ordering becomes a fresh
 * response with code -1 and the network-error string. payOrderState catches nothing, so an
 * exception from queryPayState reaches its caller.
 */
package com.bravotra.baselib.model.payment

import android.os.Build
import com.bravotra.baselib.BaseApp
import com.bravotra.baselib.R
import com.bravotra.baselib.model.CommonService
import com.bravotra.baselib.model.entity.AliPayEntity
import com.bravotra.baselib.model.entity.BaseResp
import com.bravotra.baselib.model.entity.PayReq
import com.bravotra.baselib.model.entity.PayStateReq
import com.bravotra.baselib.model.entity.UserLiveData
import com.bravotra.baselib.model.entity.WechatPayResp
import com.ve.fshttp.ServiceFactory
import kotlinx.coroutines.delay

class PaymentRepository : BaseRemoteRepository() {
    suspend fun payAliOrder(softName: String,softVersion:String,orderpackinfo: String) =
        try {
            val api = ServiceFactory.create(CommonService::class.java)
            // The OS field joins "android" with the release, e.g. "13" gives "android13"; the
            // username comes from the current UserLiveData value, and build() runs before the
            // request is sent.
            val req = PayReq("android",
                "android" + Build.VERSION.RELEASE,softName,softVersion,UserLiveData.get().value.username,orderpackinfo,"alipay").apply { build() }
            val data =
                api.aliPayOrder(req)
            if (!data.isSuccess) {
                // Looks up codeMap by the server code and keeps the server's own message when that
                // code has no entry.
                data.message = codeMap[data.code] ?: data.message
            }
            data
        } catch (e: Exception) {
            e.printStackTrace()
            // newInstance needs a public no-argument constructor on AliPayEntity; code -1 marks a
            // failure that happened on the device.
            val data = AliPayEntity::class.java.newInstance()
            data.code = -1
            data.message = BaseApp.app.getString(R.string.error_network)
            data
        }



    suspend fun payOrderState(userName: String, orderno: String, packageid: String): BaseResp {
        // Polls the order state up to five times, one second apart
        for (i in 1..5) {
            val api = ServiceFactory.create(CommonService::class.java)
            val req = PayStateReq(userName, orderno, packageid).apply { build() }
            val resp =
                api.queryPayState(req)
            if (resp.isSuccess) {
                return resp
            } else {
               // The delay also follows the fifth failure, so a payment that never succeeds
               // returns after five queries and about five seconds of waiting.
               delay(1000L)
            }
        }
        val data = BaseResp()
        data.code = -1
        data.message = "支付失败"
        return data
    }

    suspend fun payWechatOrder(softName: String,softVersion:String,orderpackinfo: String) =
        try {
            val api = ServiceFactory.create(CommonService::class.java)
            val req = PayReq("android",
                "android" + Build.VERSION.RELEASE,softName,softVersion, UserLiveData.get().value.username,orderpackinfo,"weixinpay").apply { build() }
            val data =
                api.wechatPayOrder(req)
            if (!data.isSuccess) {
                data.message = codeMap[data.code] ?: data.message
            }
            data
        } catch (e: Exception) {
            e.printStackTrace()
            val data = WechatPayResp::class.java.newInstance()
            data.code = -1
            data.message = BaseApp.app.getString(R.string.error_network)
            data
        }


}
