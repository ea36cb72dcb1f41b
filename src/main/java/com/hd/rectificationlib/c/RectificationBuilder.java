/*
 * Collects settings for the edit-data screen and then launches it. Each with method writes
 * straight into the static RectificationConfig, or into the static listener, so the values last
 * for the process and the last call wins across all builders. start() then opens
 * RectificationEditDataActivity from the activity given to create, so the with calls must come
 * before start.
 */
package com.hd.rectificationlib.c;

import android.app.Activity;
import android.content.Intent;

import com.hd.rectificationlib.RectificationEditDataActivity;

import java.lang.ref.WeakReference;

public class RectificationBuilder {

    /**
     * Only a weak reference to the caller activity is held, so the builder does not keep it alive.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Static, so it outlives the builder, and a later withListener replaces it for every reader.
     */
    public static RectificationListener listener;

    private RectificationBuilder(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static RectificationBuilder create(Activity activity) {
        return new RectificationBuilder(activity);
    }

    public RectificationBuilder withLoginType(RectificationBuilder.LoginType type) {
        RectificationConfig.setLoginType(type);
        return this;
    }

    public RectificationBuilder withListener(RectificationListener listenerTem){
        listener = listenerTem;
        return this;
    }

    public RectificationBuilder withThemeColor(int color) {
        RectificationConfig.setThemeColor(color);
        return this;
    }

    public RectificationBuilder withBaseUrl(String baseUrl) {
        // Appends a trailing slash when it is missing: "host/api" is stored as "host/api/", while
        // "host/api/" is kept as is. baseUrl must be non-null and non-empty, because
        // substring(length - 1) on "" throws.
        if(!baseUrl.substring(baseUrl.length() - 1).equals("/")){
            RectificationConfig.setBaseUrl(baseUrl+"/");
        }else {
            RectificationConfig.setBaseUrl(baseUrl);
        }
        return this;
    }

    /**
     * The four values are stored separately in RectificationConfig; passing null for one clears
     * that stored value.
     */
    public RectificationBuilder withCredentials(String deviceId, String productInfo, String userToken, String account) {
        RectificationConfig.setDeviceId(deviceId);
        RectificationConfig.setProductInfo(productInfo);
        RectificationConfig.setUserToken(userToken);
        RectificationConfig.setAccount(account);
        return this;
    }

    public void start() {
        Intent intent = new Intent(activityRef.get(), RectificationEditDataActivity.class);
        activityRef.get().startActivity(intent);
    }

    public enum LoginType {
        WE_CHAT,
        PHONE_NUMBER,
        QQ
    }

    public interface RectificationListener {
        void onRectificationSuccess();
    }
}
