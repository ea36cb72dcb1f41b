package com.solnero.sensors.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device facts written into the activation profile.
 */
public class SensorsSystemUtil {

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * The mobile network operator's name, "" when there is none.
     */
    public static String getOperator(Context context) {
        // The service can be absent and the name null. Either case gives "", never null.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getNetworkOperatorName();
        return operator == null ? "" : operator;
    }
}
