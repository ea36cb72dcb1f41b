/*
 * Collects device and app details in one JSONObject: setAttribute writes thirteen fixed keys,
 * getProperties hands out the live object, and setNullValue swaps in a fresh empty one.
 */
package com.solnero.sensors.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活时写入的设备与应用资料。
 */
public class ProfileActivity {
    private JSONObject properties = new JSONObject();

    public void setNullValue() {
        // Replaces rather than clears, so a reference taken earlier from getProperties keeps the
        // old data.
        properties = new JSONObject();
    }

    public void setAttribute(String hd_os, String hd_os_version, String hd_brand, String hd_model, String hd_operator,
                             String hd_app_store, String hd_app_platform, String hd_app_id, String hd_app_version,
                             String hd_app_channel, String hd_imei, String android_id, String oaid) throws JSONException {
        // On repeat calls each put overwrites the same key; with org.json a null value removes the
        // key rather than storing null.
        properties.put("hd_os", hd_os);
        properties.put("hd_os_version", hd_os_version);
        properties.put("hd_brand", hd_brand);
        properties.put("hd_model", hd_model);
        properties.put("hd_operator", hd_operator);
        properties.put("hd_app_store", hd_app_store);
        properties.put("hd_app_platform", hd_app_platform);
        properties.put("hd_app_id", hd_app_id);
        properties.put("hd_app_version", hd_app_version);
        properties.put("hd_app_channel", hd_app_channel);
        properties.put("hd_imei", hd_imei);
        properties.put("android_id", android_id);
        properties.put("oaid", oaid);
    }

    public JSONObject getProperties() {
        return properties;
    }
}
