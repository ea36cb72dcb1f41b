/*
 * Checks whether a permission is granted, and opens one of two system settings pages for this app:
 * its details page or the page for modifying system settings.
 */
package com.bravotra.baselib.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * 权限状态查询与系统设置页跳转
 */
object PermissionUtils {
    /**
     * Only PERMISSION_GRANTED counts; any other result gives false.
     */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** 本应用的系统详情页，录音、存储等运行时权限在这里开关 */
    @JvmStatic
    fun openPermissionSettings(activity: Activity) {
        // The package: URI opens the settings screen for this app rather than for the list of all
        // apps.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        )
    }

    /** 「修改系统设置」授权页 */
    @JvmStatic
    fun openWriteSettings(activity: Activity) {
        // Modifying system settings is a special permission that no runtime dialog grants, so the
        // user has to switch it on from this page.
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName))
        )
    }
}
