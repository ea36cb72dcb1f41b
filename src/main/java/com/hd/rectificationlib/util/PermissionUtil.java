/*
 * Runtime permission helper. requestPermissions asks Android, under request code 100, only for
 * permissions not yet granted, and the hosting activity must pass its onRequestPermissionsResult
 * arguments to the method of the same name here. Results go to one listener held in a static
 * field, so the last setListener call applies to every user of INSTANCE. A denied permission leads
 * either to a settings dialog, when the system will not prompt again, or to a toast, and in both
 * cases to onPermissionsDenied.
 */
package com.hd.rectificationlib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限申请 工具
 */
public class PermissionUtil {
    private static final int REQUEST_CODE = 100;
    private static PermissionListener listener;

    private PermissionUtil() {
    }

    public final static PermissionUtil INSTANCE = new PermissionUtil();


    /**
     * Opens this app's system details page through a package: URI so the user can grant a blocked
     * permission by hand; the cancel button only closes the dialog.
     */
    private void showSettingsDialog(final AppCompatActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("已禁用权限，请手动授予")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // User clicked SETTINGS button
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        activity.startActivity(intent);
                        // Reports the dialog button click to the analytics SDK.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * 是否所有权限都已授权
     */
    public final boolean hasAllPermissions(Context context, String... permission) {
        // Collects the ungranted permissions and returns true when none remain, so an empty
        // argument list returns true.
        List<String> permissionList = new ArrayList<>();
        for (String permission1 : permission) {
            int result = ContextCompat.checkSelfPermission(context, permission1);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission1);
            }
        }
        return permissionList.isEmpty();
    }

    /**
     * 请求权限
     *
     * @param permissionArr 需要申请的权限数组
     */
    public final void requestPermissions(AppCompatActivity activity, String[] permissionArr) {
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissionArr) {
            int result = ContextCompat.checkSelfPermission(activity, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        // When everything is already granted, no system dialog appears and the listener is told at
        // once, so callers get a callback either way.
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(activity,
                    permissionList.toArray(new String[]{}),
                    REQUEST_CODE);
        } else {
            if (listener != null)
                listener.onPermissionsGranted();//说明权限都已经通过
        }
    }

    /**
     * 申请权限后的返回码
     */
    public final void onRequestPermissionsResult(AppCompatActivity activity, int requestCode, String[] permissionArr, int[] grantResults) {
        Map<String, String> needPermissionMap = new HashMap<>();
        int index = 0;
        switch (requestCode) {
            case REQUEST_CODE:
                // An empty result array, which Android delivers when the request is interrupted,
                // is treated as a denial.
                if (grantResults.length == 0) {
                    if (listener != null)
                        listener.onPermissionsDenied();
                    return;
                }
                // index pairs each grant result with the permission at the same position in
                // permissionArr.
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {//拒绝
                        // After a denial, a false rationale flag means the system will not prompt
                        // for it again, so it is marked forbid and only the settings page can
                        // grant it. Otherwise it is marked allow, and a new request can still
                        // prompt.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionArr[index])) {//禁止再申请
                            needPermissionMap.put(permissionArr[index], "forbid");
                        } else {
                            needPermissionMap.put(permissionArr[index], "allow");
                        }
                    }
                    index++;
                }
        }

        if (needPermissionMap.isEmpty()) {
            if (listener != null)
                listener.onPermissionsGranted();
        } else {
            boolean hasForbid = false;
            if (!needPermissionMap.isEmpty()) {
                for (Map.Entry<String, String> entry : needPermissionMap.entrySet()) {
                    if (entry.getValue().equals("forbid")) {
                        hasForbid = true;
                        break;
                    }

                }
            }
            // A single forbidden permission is enough to show the settings dialog instead of the
            // toast.
            if (hasForbid) {
                showSettingsDialog(activity);
            } else {
                Toast.makeText(activity,"请授予权限",Toast.LENGTH_LONG).show();
            }
            if (listener != null)
                listener.onPermissionsDenied();
        }

    }

    /**
     * Writes the static field and returns the instance so the call can chain into
     * requestPermissions.
     */
    public final PermissionUtil setListener(PermissionListener listener) {
        PermissionUtil.listener = listener;
        return this;
    }

    public interface PermissionListener {
        void onPermissionsGranted();

        void onPermissionsDenied();

    }

}
