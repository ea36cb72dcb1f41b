/*
 * A full-screen, transparent popup with cancel and confirm buttons. Confirm dismisses the popup
 * and then runs sureClick. Cancel, or a tap on a root view whose id is ll_root, only dismisses it.
 */
package com.zaltevio.audioeditor.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.zaltevio.audioeditor.R

class BindFailedPopup(val context: Context, val sureClick: () -> Unit) : PopupWindow(),
    View.OnClickListener {

    private var rootView: View = View.inflate(context, R.layout.popup_bind_failed, null)

    init {
        contentView = rootView
        val btnCancel: TextView = rootView.findViewById(R.id.btn_cancel)
        val btnSure: TextView = rootView.findViewById(R.id.btn_sure)
        // Background taps reach onClick through this listener, but they close the popup only if
        // the root's id matches ll_root.
        rootView.setOnClickListener(this)

        btnCancel.setOnClickListener(this)
        btnSure.setOnClickListener(this)

        val dw = ColorDrawable(
            context.getResources().getColor(android.R.color.transparent)
        )
        width = ViewGroup.LayoutParams.MATCH_PARENT;// 设置弹出窗口的宽
        height = ViewGroup.LayoutParams.MATCH_PARENT;// 设置弹出窗口的高

        animationStyle = R.style.PopFadeAnimation

        // A background drawable must be set for a PopupWindow to handle outside touches and back
        // presses; a transparent one keeps the window invisible except for its content.
        setBackgroundDrawable(dw)
        elevation = 0F

        // With clipping off, the full-screen window may extend past the screen bounds, for example
        // over the status bar area.
        disableClipping()

        // Being focusable lets the popup take key events, so back dismisses it.
        isFocusable = true
    }


    private fun disableClipping() {
        isClippingEnabled = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_cancel -> dismiss()
            R.id.btn_sure -> {
                // Dismissing first means the popup is already closed when the callback runs, even
                // if the callback opens another screen.
                dismiss()
                sureClick()
            }
            R.id.ll_root -> dismiss()
        }
    }

}
