/*
 * Static binding adapters, one for each custom layout attribute. Each one writes a single property
 * of the view it is bound to. The pay and VIP type constants are plain Int codes kept alongside
 * them.
 */
package com.zaltevio.audioeditor.login

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter

/**
 * 数据绑定布局使用的属性适配器
 */
object BindingAdapters {
    const val PAY_TYPE_ALIPAY = 0
    const val PAY_TYPE_WECHAT = 1
    const val VIP_TYPE_MONTH = 0
    const val VIP_TYPE_YEAR = 1
    const val VIP_TYPE_LIFETIME = 2

    @JvmStatic
    @BindingAdapter("selected")
    fun setSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    @JvmStatic
    @BindingAdapter("strikeThrough")
    fun setStrikeThrough(textView: TextView, strikeThrough: Boolean) {
        // Only the strike-through bit changes, and other paint flags such as anti-aliasing stay as
        // they were.
        textView.paintFlags = if (strikeThrough) textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    /** Shows a price as "¥" and the amount, the currency sign at half size. */
    @JvmStatic
    @BindingAdapter("priceText")
    fun setPriceText(textView: TextView, price: String) {
        val text = SpannableString("¥$price")
        // The span from 0 to 1 covers only the first character, the ¥ sign, so "29.9" becomes
        // "¥29.9" with only the ¥ shrunk.
        text.setSpan(RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
    }

    @JvmStatic
    @BindingAdapter("onClick")
    fun setOnClick(view: View, listener: View.OnClickListener?) {
        // Passing null removes any listener that was set before.
        view.setOnClickListener(listener)
    }
}
