/*
 * Checks the permission management screen against the permissions Robolectric reports. Record
 * audio is granted before launch, storage is not, and the write-settings state follows
 * Settings.System.canWrite. The test clicks the storage row and expects the app-details settings
 * screen to be requested. It then grants storage and pauses and resumes the activity so the states
 * are shown again. Finally it clicks the write-settings row and expects the write-settings screen.
 */
package com.zaltevio.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.zaltevio.audioeditor.R;
import com.zaltevio.audioeditor.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionManagementActivityTest {

    @Test
    public void showsTheSystemStatesOpensSettingsAndRefreshesOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup, so the screen's first read of the states already sees record audio
        // as allowed.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<PermissionManagementActivity> controller = Robolectric.buildActivity(
                PermissionManagementActivity.class, new Intent(app, PermissionManagementActivity.class)).setup();
        PermissionManagementActivity activity = controller.get();
        String allowed = app.getString(R.string.allowed);
        String toSettings = app.getString(R.string.permission_setting);
        assertEquals(app.getString(R.string.permission_management),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(allowed, activity.mVDB.tvRecordPermissionState.getText().toString());
        assertEquals(toSettings, activity.mVDB.tvStoragePermissionState.getText().toString());
        // The expected text follows whatever canWrite answers in this environment, so the check
        // holds either way.
        assertEquals(Settings.System.canWrite(activity) ? allowed : toSettings,
                activity.mVDB.tvWriteSettingState.getText().toString());
        StartApp.shoot(activity, "permission_management");

        activity.mVDB.clStoragePermission.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pause then resume mimics coming back from settings. The storage row shows allowed only
        // after this, so the screen must read the states again on resume.
        controller.pause().resume();
        assertEquals(allowed, activity.mVDB.tvStoragePermissionState.getText().toString());

        Thread.sleep(600);
        activity.mVDB.clWriteSettingPermission.performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
