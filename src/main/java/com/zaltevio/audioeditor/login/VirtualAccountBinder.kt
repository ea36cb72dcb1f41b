/*
 * Implements the base library's binding hooks. Agreement confirmation is delegated to
 * AgreementHelper. Binding opens the one-key login screen and waits for its outcome on an
 * event-bus channel, then turns that outcome into a toast and a Boolean callback.
 */
package com.zaltevio.audioeditor.login

import androidx.core.app.ComponentActivity
import com.bravotra.baselib.util.ToastHelper
import com.bravotra.baselib.util.UserBindHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zaltevio.audioeditor.R
import com.zaltevio.audioeditor.activity.OneKeyLoginActivity

class VirtualAccountBinder : UserBindHelper {
    override fun confirmAgreement(
        context: ComponentActivity,
        onResult: ((Boolean) -> Unit)?
    ) {
        AgreementHelper.acceptAgreement(context, onResult)
    }

    override fun bindVirtualAccount(
        context: ComponentActivity,
        onResult: ((Boolean) -> Unit)?
    ) {
        // The observer is registered before the login screen starts, so its result on
        // "VIRTUAL_ACCOUNT_BIND" is not missed, and it is tied to the activity's lifecycle.
        val bindEvent = LiveEventBus.get<Any>("VIRTUAL_ACCOUNT_BIND")
        bindEvent.observe(context) { result ->
            handleBindResult(context, onResult, result)
        }
        OneKeyLoginActivity.start(context, 1)
    }

    private fun handleBindResult(
        context: ComponentActivity,
        onResult: ((Boolean) -> Unit)?,
        result: Any?
    ) {
        // Anything that is not a Boolean, including null, counts as failure and shows no toast.
        val success = result as? Boolean
        if (success != null) {
            if (success) {
                ToastHelper.showToastResId(context, R.string.bind_success)
            } else {
                ToastHelper.showToastResId(context, R.string.bind_failed_try_later)
            }
            onResult?.invoke(success)
        } else {
            onResult?.invoke(false)
        }
    }
}
