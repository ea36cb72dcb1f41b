/*
 * Shows or hides the soft keyboard for an EditText, through the InputMethodManager of the field's
 * context.
 */
package com.bravotra.baselib.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 软键盘显示与隐藏
 */
object KeyboardUtils {
    @JvmStatic
    fun showKeyboard(editText: EditText) {
        // Focus comes first, because the input method shows only for the view that has focus.
        editText.requestFocus()
        inputMethodManager(editText).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(editText: EditText) {
        // Uses the field's window token, so the keyboard of the window holding the field is
        // closed; a field that isn't attached has no token.
        inputMethodManager(editText).hideSoftInputFromWindow(editText.windowToken, 0)
    }

    private fun inputMethodManager(editText: EditText) =
        editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
