/*
 * Makes sure a user session exists, requesting a virtual account only when no one is logged in,
 * and publishes the result to the shared user live data.
 */
package com.zaltevio.audioeditor.login

import android.content.Context
import com.bravotra.baselib.dialog.LoadingDialog
import com.bravotra.baselib.model.entity.UserInfo
import com.bravotra.baselib.model.entity.UserLiveData
import com.bravotra.baselib.model.payment.VirtualAccountRequest

object VirtualLoginKeeper {
    suspend fun keepLogin(context: Context): Boolean {
        if (UserLiveData.get().value.isLogin()) {
            return true
        }

        val loadingDialog = LoadingDialog(context)
        val response = VirtualAccountRequest().execute()
        loadingDialog.cancel()
        val userInfo = response.userinfo?.apply {
            loginType = UserInfo.LoginType.VIRTUAL
            loginID = username
        }
        // When the response has no user info, an empty UserInfo is stored; the return value
        // follows only the response's success flag.
        UserLiveData.get().value = userInfo ?: UserInfo()
        return response.isSuccess()
    }
}
