/*
 * Binds pop-up menu items onto rows whose view is itself a TextView, applying each item's text,
 * color and background, or defaults where these are unset.
 */
package com.zaltevio.audioeditor.popup

import android.content.Context
import android.os.Build
import android.widget.TextView
import com.bravotra.baselib.adapter.BaseListAdapter
import com.bravotra.baselib.bean.PopItem
import com.zaltevio.audioeditor.R

class BottomPopAdapter(context : Context, dataList : MutableList<PopItem>) : BaseListAdapter<PopItem>(context, dataList) {
    override fun bindItem(holder: ViewHolder, data: PopItem, position: Int) {
        val tvText = holder.view as TextView
        tvText.text = data.text
        // A value of -1 in textColor or backgroundRes means unset, which selects the black_1f
        // color or the ripple_white background.
        if (data.textColor != -1) {
            tvText.setTextColor(data.textColor)
        } else {
            // From API 23 the color is resolved against the context theme; older versions use the
            // overload without a theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvText.setTextColor(
                    context.resources.getColor(
                        R.color.black_1f,
                        context.theme
                    )
                )
            } else {
                tvText.setTextColor(context.resources.getColor(R.color.black_1f))
            }
        }
        if (data.backgroundRes != -1) {
            tvText.setBackgroundResource(data.backgroundRes)
        } else {
            tvText.setBackgroundResource(R.drawable.ripple_white)
        }
    }

    /**
     * The root of this layout must be a TextView, since bindItem casts the holder view to one.
     */
    override val itemLayoutId: Int
        get() = R.layout.item_pop_bottom
}
