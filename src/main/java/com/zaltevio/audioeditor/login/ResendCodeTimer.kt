/*
 * Counts down once a second on a verification-code button. While running it keeps the button
 * disabled and grey with the remaining seconds shown, then re-enables it with the get-code label
 * when done. The tick and finish callbacks need the constructor that takes a context and a
 * TextView.
 */
package com.zaltevio.audioeditor.login

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.zaltevio.audioeditor.R

class ResendCodeTimer : CountDownTimer {
    private var text: TextView? = null
    private lateinit var mContext: Context

    constructor(millisInFuture: Long, countDownInterval: Long) : super(millisInFuture, countDownInterval) {

    }

    constructor(mContext: Context, millisInFuture: Long, tv: TextView) : super(millisInFuture, 1000) {
        text = tv
        this.mContext = mContext
    }

    //关闭定时器
    fun cancelTimer() {
        cancel()
        text = null
    }

    override fun onFinish() {
        text!!.isEnabled = true
        text!!.isSelected = true
        text!!.text = mContext!!.getString(R.string.get_code)
        text!!.setTextColor(0xfff14a4a.toInt())
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        text!!.isEnabled = false
        text!!.isSelected = false
        text!!.text = mContext!!.getString(R.string.after_the_second_resend, millisUntilFinished / 1000)
        text!!.setTextColor(0xffacacac.toInt())
    }
}
