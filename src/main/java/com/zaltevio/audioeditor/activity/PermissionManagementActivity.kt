/*
 * Shows whether audio recording, storage writing and system-settings writing are allowed, and
 * opens the matching system settings screen when a row is tapped. initView fills the three state
 * labels once and registers this activity as the click handler for all three rows. A tap sets
 * permissionSetFlag before or after leaving for settings. When the user comes back, onResume sees
 * the flag, clears it and re-reads all three states. The flag is the only state shared between the
 * click handler and onResume.
 */
package com.zaltevio.audioeditor.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import com.bravotra.baselib.util.PermissionUtils
import com.bravotra.baselib.util.ViewClickUtils.setOnSafeClickListener
import com.zaltevio.audioeditor.R
import com.zaltevio.audioeditor.databinding.ActivityPermissionManagementBinding
import com.zaltevio.audioeditor.viewmodel.LoadingViewModel

class PermissionManagementActivity : BaseNavigationActivity<ActivityPermissionManagementBinding, LoadingViewModel>(),
    View.OnClickListener {
    // Set when a settings page is opened, so the states are refreshed on return
    var permissionSetFlag = false
    override val layoutId: Int
        get() = R.layout.activity_permission_management

    override fun initView(savedInstanceState: Bundle?) {
        setSupportActionBar(mVDB.includeToolbar.toolbar)
        setTitle(R.string.permission_management)
        refreshStoragePermissionState()
        refreshRecordPermissionState()
        refreshWriteSettingState()
        mVDB.clRecordPermission.setOnSafeClickListener(this)
        mVDB.clStoragePermission.setOnSafeClickListener(this)
        mVDB.clWriteSettingPermission.setOnSafeClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The first onResume after initView skips this branch because the flag starts false and
        // initView has already filled the labels.
        if (permissionSetFlag) {
            permissionSetFlag = false
            refreshStoragePermissionState()
            refreshRecordPermissionState()
            refreshWriteSettingState()
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both the record and storage rows open the same permission settings page, so either
            // tap refreshes both labels on return.
            R.id.cl_record_permission, R.id.cl_storage_permission -> {
                PermissionUtils.openPermissionSettings(this)
                permissionSetFlag = true
            }
            R.id.cl_write_setting_permission -> {
                permissionSetFlag = true
                PermissionUtils.openWriteSettings(this)
            }
        }
    }

    private fun refreshWriteSettingState() {
        val state =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this))
                R.string.permission_setting else R.string.allowed
        mVDB.tvWriteSettingState.setText(state)

    }

    private fun refreshRecordPermissionState() {
        // Any result other than PERMISSION_GRANTED, including denial, shows the permission_setting
        // label.
        val state =
            (if (ContextCompat.checkSelfPermission(
                    this@PermissionManagementActivity,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            ) R.string.allowed else R.string.permission_setting)
        mVDB.tvRecordPermissionState.setText(state)
    }

    private fun refreshStoragePermissionState() {
        val state =
            if (PermissionUtils.hasPermission(
                    this@PermissionManagementActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) R.string.allowed else R.string.permission_setting
        mVDB.tvStoragePermissionState.setText(state)
    }
}
