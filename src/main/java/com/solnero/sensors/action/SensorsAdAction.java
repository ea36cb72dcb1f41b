/*
 * Both overloads forward to SensorsThreadPoolWrapper.sendOCPC and add the platform "Android", the
 * IMEI from SensorsUtil and the analytics SDK's distinct id. The second overload also passes an
 * OCPCCallBack. The wrapper takes the arguments in a different order: android_id comes after oaid,
 * traceId comes before hd_app_id, and the store comes before the version.
 */
package com.solnero.sensors.action;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.solnero.sensors.inter.OCPCCallBack;
import com.solnero.sensors.utils.SensorsThreadPoolWrapper;
import com.solnero.sensors.utils.SensorsUtil;

/**
 * Sends the ad-attribution (OCPC) report of an activation, order or payment; traceId names which.
 */
public class SensorsAdAction {

    public static void sendOCPC(Application application, String android_id, String hd_app_id, String oaid, Float price,
                                String hd_app_version, String hd_app_store, String traceId, boolean adsAnalysisMode) {
        // The distinct id is read at the moment of the call, so the report carries whatever id the
        // SDK holds then.
        SensorsThreadPoolWrapper.getInstance().sendOCPC(application, "Android", SensorsUtil.getIMEI(application), oaid,
                android_id, traceId, hd_app_id, SensorsDataAPI.sharedInstance().getDistinctId(), price, hd_app_store,
                hd_app_version, adsAnalysisMode);
    }

    public static void sendOCPC(Application application, String android_id, String hd_app_id, String oaid, Float price,
                                String hd_app_version, String hd_app_store, String traceId, boolean adsAnalysisMode,
                                OCPCCallBack ocpcCallBack) {
        SensorsThreadPoolWrapper.getInstance().sendOCPC(application, "Android", SensorsUtil.getIMEI(application), oaid,
                android_id, traceId, hd_app_id, SensorsDataAPI.sharedInstance().getDistinctId(), price, hd_app_store,
                hd_app_version, adsAnalysisMode, ocpcCallBack);
    }
}
