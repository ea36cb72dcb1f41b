package com.bravotra.baselib.util

import androidx.core.app.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bravotra.baselib.model.entity.UserLiveData
import com.zaltevio.audioeditor.login.VirtualLoginKeeper
import kotlinx.coroutines.launch

/**
 * 登录与绑定的入口：功能使用前确认有账号（checkLogin），需要真实账号时绑定虚拟账号（checkBind）
 */
interface UserBindHelper {

    /**
     * Must call onResult with whether the user agreed; checkLogin goes on only on true.
     */
    fun confirmAgreement(context: ComponentActivity, onResult: ((Boolean) -> Unit)?)

    fun bindVirtualAccount(context: ComponentActivity, onResult: ((Boolean) -> Unit)?)

    /** After the agreement, makes sure an account exists (a virtual one if none); true when it does. */
    fun checkLogin(activity: FragmentActivity, callback: (Boolean) -> Unit) {
        confirmAgreement(activity) { agreed ->
            if (!agreed) {
                callback(false)
            } else {
                // keepLogin suspends, so it runs in the activity's lifecycle scope; if the
                // activity is destroyed first, the callback never runs.
                activity.lifecycleScope.launch { callback(VirtualLoginKeeper.keepLogin(activity)) }
            }
        }
    }

    /** True at once for a real login; otherwise the virtual account is bound to one first. */
    fun checkBind(activity: FragmentActivity, callback: (Boolean) -> Unit) {
        if (UserLiveData.get().value.isActuallyLogin) {
            callback(true)
        } else {
            // The callback is handed on unchanged, so it gets the bind's result.
            bindVirtualAccount(activity, callback)
        }
    }
}
