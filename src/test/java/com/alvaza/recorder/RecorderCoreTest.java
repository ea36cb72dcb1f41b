/*
 * Drives the recorder end to end under Robolectric, starting from a licence file that the recorder
 * refuses. The test writes a plain-text licence into a temp directory and expects initialize to
 * return false. It then sets a 720x1280, 25 fps config, grants CAMERA and prepares into a
 * FrameLayout with a callback that logs every event as "name code". After that, a recording
 * request is accepted, yet the only event that arrives is a failure with code -28, and no video
 * file is left behind.
 */
package com.alvaza.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.FrameLayout;

import com.alvaza.recorder.api.IRecorderCallBack;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.zaltevio.audioeditor.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The recorder behind its licence check: the licence is refused, and a recording then fails as the recorder reports it. */
@RunWith(RobolectricTestRunner.class)
public class RecorderCoreTest {
    @Test
    public void refusedLicenceThenRecordingFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("recorder").toFile();
        File licence = new File(dir, "license.lic");
        // The licence file exists but holds only a plain word, so the initialize call below has a
        // file to read and still returns false.
        Files.write(licence.toPath(), "licence".getBytes());
        String video = new File(dir, "video.mp4").getPath();

        // The test carries on after the refusal, so configuration, prepare and startRecord are all
        // expected to run on an unlicensed recorder.
        assertFalse(RecorderCore.initialize(app, licence.getPath(), new File(dir, "model.bin").getPath(), video));

        RecorderCore.setRecorderConfig(new RecorderConfig().setVideoSize(720, 1280).setVideoFrameRate(25));
        List<String> events = new ArrayList<>();
        // CAMERA is granted on the shadow application before prepare, so the failure later arrives
        // with no permission event logged.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FrameLayout container = new FrameLayout(app);
        // Each callback appends its name and result code to events, so the final string checks
        // both which callbacks ran and in what order.
        RecorderCore.prepare(container, new IRecorderCallBack() {
            public void onGetRecordStatus(int position, int frameRate, int delayed) {
                events.add("status " + position);
            }

            public void onPermissionFailed(int result, String message) {
                events.add("permission " + result);
            }

            public void onRecordEnd(int result, String message) {
                events.add("end " + result);
            }

            public void onRecordBegin(int result, String message) {
                events.add("begin " + result);
            }

            public void onCamera(int result, String message) {
                events.add("camera " + result);
            }

            public void onRecordFailed(int result, String message) {
                events.add("failed " + result);
            }

            public void onPrepared(int result, String message) {
                events.add("prepared " + result);
            }
        });
        // prepare must add exactly one child view to the container it is given.
        assertEquals(1, container.getChildCount());

        // startRecord accepts the request and returns true; the failure comes afterwards through
        // the callback, not as a false return.
        assertTrue(RecorderCore.startRecord(video));
        StartApp.idleUntil(() -> !events.isEmpty());
        // Only the failure may appear, so a log such as "[begin 0, failed -28]" would fail here.
        assertEquals("[failed -28]", events.toString());
        assertFalse(RecorderCore.isRecording());
        assertFalse(new File(video).exists());
    }
}
