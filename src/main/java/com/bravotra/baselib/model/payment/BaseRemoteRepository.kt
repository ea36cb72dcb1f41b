/*
 * Runs remote calls so a caller gets a response object instead of an exception. execute returns a
 * failed response with its message swapped for a localized one when its code is in codeMap. If the
 * call throws, it builds a new response of the same type with code -1 and a network-error message.
 * Subclasses share both members.
 */
package com.bravotra.baselib.model.payment

import com.bravotra.baselib.BaseApp
import com.bravotra.baselib.R
import com.bravotra.baselib.model.entity.BaseResp

open class BaseRemoteRepository {

    // Server error codes mapped to localized messages
    val codeMap = mapOf(
        19311 to BaseApp.app.getString(R.string.sms_code_already_used),
        10062 to BaseApp.app.getString(R.string.invalid_password),
        18017 to BaseApp.app.getString(R.string.invalid_password),
        18018 to BaseApp.app.getString(R.string.invalid_image_code),
        18019 to BaseApp.app.getString(R.string.invalid_sms_code),
        19004 to BaseApp.app.getString(R.string.sms_code_or_image_code_time_out),
        10060 to BaseApp.app.getString(R.string.request_failed),
        10061 to BaseApp.app.getString(R.string.request_too_quick),
        19001 to BaseApp.app.getString(R.string.invalid_image_code),
        19003 to BaseApp.app.getString(R.string.account_already_exist),
        19009 to BaseApp.app.getString(R.string.get_vip_info_failed),
        19313 to BaseApp.app.getString(R.string.invalid_sms_code),
        28001 to BaseApp.app.getString(R.string.please_input_image_code),
        28002 to BaseApp.app.getString(R.string.please_input_image_code),
        19314 to BaseApp.app.getString(R.string.verify_failed)
    )

    inline fun <reified T : BaseResp> execute(call: () -> T): T {
        return try {
            val resp = call.invoke()
            if (!resp.isSuccess) {
                // An unmapped code keeps the server's own message; e.g. code 10062 becomes the
                // invalid_password text.
                resp.message = codeMap.getOrElse(resp.code) { resp.message }
            }
            resp
        } catch (e: Exception) {
            e.printStackTrace()
            // Reified T lets the class be reached here; T needs a public no-arg constructor.
            val resp = T::class.java.newInstance()
            resp.code = -1
            resp.message = BaseApp.app.getString(R.string.error_network)
            resp
        }
    }

}
