package com.zaltevio.audioeditor.login

import android.content.Context
import androidx.core.app.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.zaltevio.audioeditor.R

object AgreementHelper {

    fun showPrivacyDialog(activity: FragmentActivity) {
    }

    /**
     * Reports acceptance at once without showing any dialog; the callback may be null.
     */
    fun acceptAgreement(
        context: ComponentActivity,
        onResult: ((Boolean) -> Unit)?
    ) {
        onResult?.invoke(true)
    }

    /**
     * Both URLs come from string resources, so they follow the current locale.
     */
    fun getPrivacyUrl(context: Context): String {
        return context.getString(R.string.privacy_url)
    }

    fun getUserAgreementUrl(context: Context): String {
        return context.getString(R.string.user_agreement_url)
    }

}
