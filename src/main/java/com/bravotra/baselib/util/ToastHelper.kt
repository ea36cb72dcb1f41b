/*
 * Shows toasts, short by default, from a string resource id or a literal string, with two variants
 * that move the toast to the screen centre.
 */
package com.bravotra.baselib.util

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * des：提示语辅助类
 */
object ToastHelper {
    @JvmStatic
    @JvmOverloads
    fun showToastResId(context: Context, msg: Int, length: Int = Toast.LENGTH_SHORT) {
        // length takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG, and @JvmOverloads lets Java
        // callers omit it.
        Toast.makeText(context, msg, length).show()
    }

    @JvmStatic
    @JvmOverloads
    fun showToastMessage(context: Context, msg: String, length: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, msg, length).show()
    }

    @JvmStatic
    @JvmOverloads
    fun showCenteredToastResId(context: Context, msg: Int, length: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, msg, length).apply {
            // Offsets of zero keep the toast at the exact centre.
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showCenteredToastMessage(context: Context, msg: String?, length: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, msg, length).apply {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }
}
