/*
 * Builds its content in code in onCreate: a ProgressBar on the bg_dialog_white background, padded
 * 24 dp on every side, with the dp value converted to pixels for setPadding. The caller is
 * responsible for dismissing it.
 */
package com.bravotra.baselib.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar
import com.bravotra.baselib.R
import com.bravotra.baselib.util.DimensionUtils

/**
 * 加载中弹窗：只有一个转圈进度，不能由返回键或点外部关闭
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.BaseLoadingDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = DimensionUtils.dp2px(context, 24f)
        setContentView(ProgressBar(context).apply {
            setBackgroundResource(R.drawable.bg_dialog_white)
            setPadding(padding, padding, padding, padding)
        })
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
