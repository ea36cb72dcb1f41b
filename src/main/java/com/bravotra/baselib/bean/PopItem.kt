package com.bravotra.baselib.bean

/**
 * 底部列表弹窗的一行；textColor 与 backgroundRes 为 -1 时用默认样式
 */
open class PopItem @JvmOverloads constructor(
    var text: CharSequence,
    var textColor: Int = -1,
    var backgroundRes: Int = -1
)
