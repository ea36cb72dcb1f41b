/*
 * Static helpers over SensorsDataAPI.sharedInstance(). Activity properties are written as given.
 * Launch and payment records write their first time with profileSetOnce and their last time with
 * profileSet, and add their counts with profileIncrement. Login fills profileLogin's properties
 * from the user and the area and writes them with profileSet.
 */
package com.solnero.sensors.action;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.solnero.sensors.bean.ProfileActivity;
import com.solnero.sensors.bean.ProfileLaunch;
import com.solnero.sensors.bean.ProfileLogin;
import com.solnero.sensors.bean.ProfilePayment;
import com.solnero.sensors.bean.SensorsUserProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the user profile kept by the analytics SDK: the first time of something only once, the
 * last time each time, and counts and amounts added up.
 */
public class SensorsProfileAction {

    public static void profileSetActivity(ProfileActivity profileActivity) {
        // profileSet overwrites each listed property with the new value.
        SensorsDataAPI.sharedInstance().profileSet(profileActivity.getProperties());
    }

    public static void profileLaunch(ProfileLaunch profileLaunch) {
        // profileSetOnce keeps the value from the first call, and later launches leave it
        // unchanged.
        SensorsDataAPI.sharedInstance().profileSetOnce("hd_first_launch_time", profileLaunch.getFirstTime());
        SensorsDataAPI.sharedInstance().profileSet("hd_last_launch_time", profileLaunch.getLastTime());
        // The count is added to the stored total, so a stored 3 plus a count of 1 becomes 4.
        SensorsDataAPI.sharedInstance().profileIncrement("hd_launch_count", profileLaunch.getCount());
    }

    public static void profilePayment(ProfilePayment profilePayment) {
        SensorsDataAPI.sharedInstance().profileSetOnce("hd_first_paid_time", profilePayment.getFirstTime());
        SensorsDataAPI.sharedInstance().profileSet("hd_last_paid_time", profilePayment.getLastTime());
        SensorsDataAPI.sharedInstance().profileIncrement("hd_paid_count", profilePayment.getCount());
        // A null amount leaves the stored total unchanged; the count above is still added.
        if (profilePayment.getPaidAmount() != null) {
            SensorsDataAPI.sharedInstance().profileIncrement("hd_paid_amount", profilePayment.getPaidAmount());
        }
    }

    /**
     * Fills profileLogin from the logged-in user and the area lookup's answer, then writes it.
     */
    public static void doSensorsUserProfile(Application application, ProfileLogin profileLogin,
                                            SensorsUserProfile user, String geo) {
        try {
            // The user fields are put into the object that getProperties returns, and that same
            // object is then written.
            JSONObject properties = profileLogin.getProperties();
            properties.put("hd_user_id", user.getUid());
            properties.put("hd_username", user.getUsername());
            properties.put("hd_user_type", user.getUser_type());
            properties.put("hd_nickname", user.getNickname());
            properties.put("hd_head_portrait", user.getHead_portrait());
            properties.put("hd_bind_mobile", user.getBindMobile());
            properties.put("hd_bind_email", user.getBindEmail());
            properties.put("hd_create_time", user.getCreateTime());
            properties.put("hd_last_login_ip", user.getLastLoginIp());
            properties.put("hd_last_login_time", user.getLastLoginTime());
            properties.put("hd_now_time", user.getNowTime());
            properties.put("hd_is_vip", user.isVIP());
            properties.put("hd_vip_end_time", user.getVipEndTime());
            // With org.json, putting a null geo removes the "hd_area" key instead of storing null.
            properties.put("hd_area", geo);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
