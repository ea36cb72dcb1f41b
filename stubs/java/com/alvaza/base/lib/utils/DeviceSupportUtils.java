// Stand-in for the media SDK's device check (the device's hardware encoder can't be had): with no
// hardware encoder, encoding every frame as a key frame is not supported.
package com.alvaza.base.lib.utils;

public class DeviceSupportUtils {
    public static boolean checkSupportAllKeyFrame() {
        return false;
    }
}
