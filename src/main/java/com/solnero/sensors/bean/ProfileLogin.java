/*
 * Wraps one mutable JSONObject; setNullValue swaps in a new empty one instead of clearing the old
 * one.
 */
package com.solnero.sensors.bean;

import org.json.JSONObject;

/**
 * 登录用户的资料，由 SensorsProfileAction.doSensorsUserProfile 填写。
 */
public class ProfileLogin {
    private JSONObject properties = new JSONObject();

    public void setNullValue() {
        properties = new JSONObject();
    }

    public JSONObject getProperties() {
        return properties;
    }
}
