// Stand-in for the media SDK recorder's camera helper (the SDK can't be had): sets the exposure on
// Android's camera.
package com.alvaza.recorder.util;

import android.hardware.Camera;

public class CameraUtils {
    /** False when there is no camera or it refuses the value. */
    public static boolean setExposureCompensation(Camera camera, int value) {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setExposureCompensation(value);
            camera.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
