/*
 * Shows a non-cancelable privacy-policy dialog whose body text turns the user-agreement and
 * privacy phrases into colored, tappable links. Its two buttons pass the user's choice to a
 * PolicyDialogListener. onCreate sets up the window and then builds all views and spans in
 * initPolicyText. Each button and link tap is also reported to the Sensors analytics helper.
 */
package com.bravotra.baselib.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.bravotra.baselib.R
import com.bravotra.baselib.util.SafeClickUtils
import com.bravotra.baselib.util.ViewClickUtils.setOnSafeClickListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PolicyDialog(private val context: Context, private val listener: PolicyDialogListener) :
    Dialog(context) {

    //记录用户首次点击不同意的时间
    private var lastExitTime: Long = 0

    /**
     * Callbacks the dialog makes for the user's choice; the dialog dismisses itself only after
     * onAgree, and leaves exiting to the onExitApp implementation.
     */
    interface PolicyDialogListener {
        fun onUserAgreementClick()
        fun onPrivacyClick()
        fun onAgree()
        fun onExitApp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_policy)
        setCanceledOnTouchOutside(false)
        // With both cancel paths turned off, back presses and outside touches do nothing, so only
        // the agree button closes the dialog.
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initPolicyText()
    }

    private fun initPolicyText() {
        val contentText = findViewById<TextView>(R.id.contentText)
        val agreeView = findViewById<View>(R.id.agreeView)
        val disAgreeView = findViewById<View>(R.id.disAgreeView)
        agreeView.setOnSafeClickListener {
            listener.onAgree()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Needs two taps within 2000 ms, and the dialog stays open either way. For taps at 10000,
        // 11500 and 13000 ms, the first shows the toast and stores 10000. The second, 1500 ms
        // later, calls onExitApp. The third is 3000 ms after the stored 10000, so it shows the
        // toast again and stores 13000.
        disAgreeView.setOnClickListener {
            if (System.currentTimeMillis() - lastExitTime > 2000) {
                val toast = Toast.makeText(
                    context, context.getString(R.string.string_twice_exit), Toast.LENGTH_SHORT
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                lastExitTime = System.currentTimeMillis()
            } else {
                listener.onExitApp()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val policyColor = Color.parseColor("#473EF8")

        val policyText =
            SpannableString(context.getString(R.string.string_private6))
        val policyReportText = context.getString(R.string.fslib_user_agreement)
        val policyPrivacyText = context.getString(R.string.fslib_privacy)
        // Each link range is from the phrase's index up to index plus phrase length; a phrase of
        // length 6 found at 10 covers characters 10 to 15. string_private6 must contain both
        // phrases, because indexOf returns -1 otherwise and setSpan rejects a negative start.
        val firstAgreementIndex = policyText.indexOf(policyReportText)
        val secondAgreementIndex = policyReportText.length
        val firstPrivacyIndex = policyText.indexOf(policyPrivacyText)
        val secondPrivacyIndex = policyPrivacyText.length

        // The color spans change only appearance; taps are handled by the separate ClickableSpans
        // added below over the same ranges.
        val tempText = policyText.let {
            val color = (policyColor)
            val spannable = it
            val start = firstAgreementIndex
            val end = secondAgreementIndex + start
            val flags = Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            spannable.setSpan(ForegroundColorSpan(color), start, end, flags)
            spannable
        }
        tempText.let {
            val color = (policyColor)
            val spannable = it
            val start = firstPrivacyIndex
            val end = secondPrivacyIndex + start
            val flags = Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            spannable.setSpan(ForegroundColorSpan(color), start, end, flags)
        }

        tempText.setSpan(object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    // The listener is called only when SafeClickUtils.isSafeClick() returns true,
                    // but the analytics event is sent either way; the privacy link below follows
                    // the same pattern.
                    if (SafeClickUtils.isSafeClick())
                        listener.onUserAgreementClick()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            },  firstAgreementIndex, secondAgreementIndex+firstAgreementIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        tempText.setSpan(object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    if (SafeClickUtils.isSafeClick())
                        listener.onPrivacyClick()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            },  firstPrivacyIndex, secondPrivacyIndex+firstPrivacyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // Without LinkMovementMethod, the TextView would not dispatch touches to the
        // ClickableSpans, so the links would not respond.
        contentText.movementMethod = LinkMovementMethod.getInstance()
        contentText.text = tempText
    }
}
