package com.zaltevio.audioeditor.dialog

import android.view.View
import com.bravotra.baselib.bean.OptionItem

/**
 * Returning true from onItemClick closes the dialog; false keeps it open.
 */
interface OptionClickListener {
    fun onItemClick(v: View, item: OptionItem, position: Int): Boolean
}
