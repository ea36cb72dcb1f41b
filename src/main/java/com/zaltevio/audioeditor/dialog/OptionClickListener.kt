/*
 * Callback for option rows; returning true tells OptionDialog to close.
 */
package com.zaltevio.audioeditor.dialog

import android.view.View
import com.bravotra.baselib.bean.PopItem

interface OptionClickListener {
    fun onItemClick(v: View, item: PopItem, position: Int): Boolean
}
