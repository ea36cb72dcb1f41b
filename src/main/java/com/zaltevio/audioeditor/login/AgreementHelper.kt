/*
 * Opens the in-app legal pages and shows the policy consent dialog. The dialog's link callbacks
 * reuse the same page openers, which read their URL and title from string resources and hand them
 * to the web screen through one shared helper. The agreement check used by the account binder
 * reports acceptance at once.
 */
package com.zaltevio.audioeditor.login

import android.content.Context
import androidx.core.app.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.bravotra.baselib.activity.WebActivity
import com.bravotra.baselib.util.IntentHelper
import com.hd.rectificationlib.dialog.PolicyDialogHelper
import com.zaltevio.audioeditor.R

object AgreementHelper {

    /**
     * The policy dialog until the user agrees (the dialog records it); its links open the pages,
     * and disagreeing (twice, as the dialog asks) exits the app.
     */
    fun showPrivacyDialog(activity: FragmentActivity) {
        PolicyDialogHelper.create(activity).setPolicyListener(object : PolicyDialogHelper.PolicyListener {
            override fun onAgree() {}

            // Closing the passed activity is the only reaction to a refusal; agreeing does nothing
            // further here.
            override fun onDisagree() {
                activity.finish()
            }

            override fun onUserAgreementClick() {
                showUserAgreement(activity)
            }

            override fun onPrivacyPolicyClick() {
                showPrivacy(activity)
            }
        }).show()
    }

    fun showUserAgreement(context: Context) {
        showPage(context, getUserAgreementUrl(context), R.string.user_agreement)
    }

    fun showPrivacy(context: Context) {
        showPage(context, getPrivacyUrl(context), R.string.privacy_policy)
    }

    /**
     * Both public page openers end here, passing the URL and the resolved title text as extras
     * under the keys "url" and "title".
     */
    private fun showPage(context: Context, url: String, title: Int) {
        IntentHelper.startActivityForType<WebActivity>(context) {
            it.putExtra("url", url).putExtra("title", context.getString(title))
        }
    }

    /**
     * Reports acceptance straight away: the context is not used, and onResult, if given, receives
     * true.
     */
    fun acceptAgreement(
        context: ComponentActivity,
        onResult: ((Boolean) -> Unit)?
    ) {
        onResult?.invoke(true)
    }

    fun getPrivacyUrl(context: Context): String {
        return context.getString(R.string.privacy_url)
    }

    fun getUserAgreementUrl(context: Context): String {
        return context.getString(R.string.user_agreement_url)
    }

}
