/*
 * Provides view helpers as extension functions. One adds the status bar height to a view's top
 * padding inside a BaseMVVMFragment. Two restyle an AlertDialog by finding its title, content and
 * button views by id. One wraps a click listener with a time check and an analytics call.
 */
package com.bravotra.baselib.util

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.bravotra.baselib.R
import com.bravotra.baselib.dialog.AlertDialog
import com.bravotra.baselib.fragment.BaseMVVMFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlin.math.abs

/**
 * 视图与交互工具集合。
 */
object ViewClickUtils {
    /**
     * 将状态栏高度加到根视图顶部内边距。
     */
    @JvmStatic
    fun <VDB : ViewDataBinding, VM : ViewModel> BaseMVVMFragment<VDB, VM>.applyStatusBarPadding(view: View) {
        // requireContext throws if the fragment is not attached. The height is added to the
        // existing top padding, so calling this twice on one view adds it twice (for example 0 +
        // 24 + 24 = 48).
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(requireContext())
        view.setPadding(
            view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom
        )
    }

    /**
     * 为 VIP AlertDialog 调整标题和内容区域上下间距。
     */
    @JvmStatic
    fun AlertDialog.adjustDialogMargins() {
        val tv = findViewById<TextView>(R.id.tv_title)
        // The cast assumes the parent is a ConstraintLayout and throws ClassCastException
        // otherwise. requestLayout makes the changed margin take effect.
        val lp = tv.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = DimensionUtils.dp2px(context, 32f)
        tv.requestLayout()
        val view = findViewById<View>(R.id.fl_content)
        val contentLp = view.layoutParams as ConstraintLayout.LayoutParams
        contentLp.bottomMargin = DimensionUtils.dp2px(context, 16f)
        view.requestLayout()
    }

    /**
     * 设置 VIP AlertDialog 标题字号、按钮样式和内边距。
     */
    @JvmStatic
    fun AlertDialog.setupDialogButton() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        // Despite the name, this is the btn_sure view. Its horizontal padding becomes 12dp and its
        // vertical padding is kept.
        val btnNo = findViewById<TextView>(R.id.btn_sure)
        val padding: Int = DimensionUtils.dp2px(context, 12f)
        btnNo.setPadding(padding, btnNo.paddingTop, padding, btnNo.paddingBottom)
        btnNo.setBackgroundResource(R.drawable.selector_dialog_vip_button_bg)
        btnNo.setTextColor(-5281483)
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tvTitle.typeface = Typeface.DEFAULT
    }

    /**
     * 为控件附加防抖点击逻辑。
     */
    @JvmStatic
    fun View.setOnSafeClickListener(listener: View.OnClickListener) {
        // 与上次触发间隔不超过 500ms 的点击会被忽略
        val lastClick = longArrayOf(-1)
        // lastClick is per-view state captured by this lambda, and its initial -1 lets the first
        // click through. Example: clicks at t=1000 and t=1400 differ by 400, which is not over
        // 500, so the second is ignored; a click at t=1600 fires.
        setOnClickListener {
            if (abs(System.currentTimeMillis() - lastClick[0]) > 500L) {
                listener.onClick(it)
                // The time is read again after the listener returns, so the 500ms window starts
                // when the listener finishes.
                lastClick[0] = System.currentTimeMillis()
            }
            // Tracking runs on every click, including the ones the time check filters out.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
