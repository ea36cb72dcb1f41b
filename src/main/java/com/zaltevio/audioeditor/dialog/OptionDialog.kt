/*
 * A bottom-anchored list dialog. Both constructors feed setupView, and the string constructor
 * first wraps each string in a PopItem. setupView wires the cancel button and fills the ListView.
 * Row taps call the listener, which decides whether the dialog closes. show() resizes and
 * re-anchors the window only after the base show has created it.
 */
package com.zaltevio.audioeditor.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ListView
import com.bravotra.baselib.bean.PopItem
import com.bravotra.baselib.util.DimensionUtils
import com.bravotra.baselib.util.StatusBarHelper
import com.zaltevio.audioeditor.R
import com.zaltevio.audioeditor.popup.BottomPopAdapter

/**
 * Bottom list dialog whose rows come from plain strings or ready-made PopItem objects.
 */
class OptionDialog : Dialog {

    constructor(
        context: Context,
        optionArray: Array<String>,
        onItemClickListener: OptionClickListener
    ) : super(context, R.style.BottomShowDialog) {
        // Wraps each string in order as a PopItem; an empty array gives an empty menu.
        val optionList = optionArray.indices.map {
            val item = PopItem(optionArray[it])
            item
        }
        setupView(context, optionList, onItemClickListener)
    }

    constructor(
        context: Context,
        optionList: List<PopItem>,
        onItemClickListener: OptionClickListener
    ) : super(context, R.style.BottomShowDialog) {
        setupView(context, optionList, onItemClickListener)
    }

    private fun setupView(
        context: Context,
        optionList: List<PopItem>,
        onItemClickListener: OptionClickListener
    ) {
        setContentView(R.layout.dialog_bottom)
        findViewById<View>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        val listView = findViewById<ListView>(R.id.lv_menu)
        // The adapter gets a mutable copy, while click lookups index the original optionList by
        // position.
        listView.adapter = BottomPopAdapter(context, optionList.toMutableList())
        listView.setOnItemClickListener { parent, view, position, id ->
            run {
                // The dialog stays open when the listener returns false. For example, tapping
                // position 2 passes optionList[2] and 2.
                if (onItemClickListener.onItemClick(view, optionList[position], position)) {
                    dismiss()
                }
            }
        }
    }


    override fun show() {
        super.show()
        // Width is the screen width minus 20dp. If 20dp is 60px on a 1080px-wide screen, the width
        // is 1020px, centered with equal margins.
        val p = window?.attributes
        p?.width = StatusBarHelper.getScreenWidth(context) - DimensionUtils.dp2px(context, 20f)
        p?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        window?.attributes = p
    }
}
