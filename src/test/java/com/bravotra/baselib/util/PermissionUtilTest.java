/*
 * Checks PermissionUtil.request from a headless fragment. While storage is not granted, neither
 * callback runs until the system answers, and a denial delivered to the child fragment tagged
 * "PermissionUtil.request" calls denied. Once the shadow application grants the permission, a
 * second request calls granted before subscribe returns.
 */
package com.bravotra.baselib.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaltevio.audioeditor.StartApp;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    @Test
    public void grantedRunsAtOnceOtherwiseTheSystemAnswerDecides() throws Exception {
        FragmentActivity activity = (FragmentActivity) StartApp.launch();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it can host the request's child fragment.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        List<String> calls = new ArrayList<>();
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        PermissionUtil.request(fragment, storage).subscribe(
                () -> { calls.add("granted"); return Unit.INSTANCE; },
                () -> { calls.add("denied"); return Unit.INSTANCE; });
        assertEquals(List.of(), calls);
        assertEquals(storage, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The request is carried by a child fragment that PermissionUtil adds under this tag, so
        // the fake system answer goes to it.
        Fragment requester = fragment.getChildFragmentManager().findFragmentByTag("PermissionUtil.request");
        requester.onRequestPermissionsResult(1, new String[]{storage}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("denied"), calls);

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(storage);
        PermissionUtil.request(fragment, storage).subscribe(
                () -> { calls.add("granted"); return Unit.INSTANCE; },
                () -> { calls.add("denied"); return Unit.INSTANCE; });
        // Granted ran during subscribe itself, with no looper idle, because the permission was
        // already held.
        assertEquals(List.of("denied", "granted"), calls);
    }
}
