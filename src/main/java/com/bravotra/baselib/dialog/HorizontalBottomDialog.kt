/*
 * Shows a full-width dialog pinned to the bottom of the screen, with one text-and-icon view per
 * item laid out in a row and a cancel button. A click on an item passes that item's index to
 * onItemClick, and the dialog closes only when the callback returns true. Every constructor
 * parameter has a default, so the framework can re-create the dialog without arguments after the
 * host is rebuilt. onCreate then closes that empty copy.
 */
package com.bravotra.baselib.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bravotra.baselib.R
import com.bravotra.baselib.bean.BottomDialogItem

/**
 * 底部横排选项弹窗：点击第 i 项回调 onItemClick(i)，返回 true 时关闭弹窗
 */
class HorizontalBottomDialog(
    private val items: Array<BottomDialogItem> = emptyArray(),
    private val onItemClick: (Int) -> Boolean = { false }
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called before the dialog is built, and onCreate runs before that
        // happens.
        setStyle(STYLE_NO_TITLE, R.style.BottomShowDialog)
        // 系统重建页面时选项和回调都已丢失，重建出的弹窗直接关闭
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_horizontal_bottom, container, false)
        val row = view.findViewById<LinearLayout>(R.id.ll_items)
        items.forEachIndexed { index, item ->
            val itemView = inflater.inflate(R.layout.item_horizontal_bottom, row, false) as TextView
            itemView.text = item.text
            // The icon is drawn above the text. An iconRes of 0 leaves the item with no icon.
            itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0)
            itemView.setOnClickListener {
                // The default callback returns false, so with it a tap never closes the dialog.
                if (onItemClick(index)) dismiss()
            }
            row.addView(itemView)
        }
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to the full screen width, sizes its height to the content and pins
        // it to the bottom. When there is no dialog, the block is skipped.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    fun show(fragment: Fragment) {
        // The fragment's child manager ties the dialog to that fragment, so the dialog is listed
        // among the fragment's children rather than the activity's.
        show(fragment.childFragmentManager, "HorizontalBottomDialog")
    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, "HorizontalBottomDialog")
    }
}
