package com.bravotra.baselib.bean

import androidx.annotation.DrawableRes

/**
 * 横向底部弹窗的一项：图标与文字
 */
class BottomDialogItem(@DrawableRes val iconRes: Int, val text: String)
