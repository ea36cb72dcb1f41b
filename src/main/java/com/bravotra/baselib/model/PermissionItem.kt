package com.bravotra.baselib.model

/**
 * 权限说明弹窗的一行：图标、权限名与用途说明
 */
class PermissionItem(val iconRes: Int, val titleRes: Int, val remarkRes: Int)
