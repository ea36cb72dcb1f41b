/*
 * Holds process-wide static settings that RectificationBuilder writes and other code reads through
 * the getters. Theme color and login type start with defaults. The strings start as null and
 * timeDifference starts at zero until a setter runs. Nothing is validated or copied, so each
 * getter returns exactly what the last setter stored.
 */
package com.hd.rectificationlib.c;

import android.graphics.Color;

public class RectificationConfig {

    /**
     * Parsed once when the class loads; setThemeColor replaces it.
     */
    private static int themeColor = Color.parseColor("#393939");
    /**
     * This default stays in effect if withLoginType is never called.
     */
    private static RectificationBuilder.LoginType loginType = RectificationBuilder.LoginType.PHONE_NUMBER;
    private static String account;
    private static String userToken;
    private static String deviceId;
    private static String productInfo;
    /**
     * Stored exactly as given; the trailing-slash handling happens in
     * RectificationBuilder.withBaseUrl, not here.
     */
    private static String baseUrl;
    /**
     * Zero until setTimeDifference is called; RectificationBuilder never sets it.
     */
    private static long timeDifference;

    public static void setBaseUrl(String baseUrlTem){
        baseUrl = baseUrlTem;
    }

    public static void setTimeDifference(long timeDifferenceTem){
        timeDifference = timeDifferenceTem;
    }

    public static void setDeviceId(String deviceIdTem) {
        deviceId = deviceIdTem;
    }

    public static void setProductInfo(String productInfoTem) {
        productInfo = productInfoTem;
    }

    public static void setAccount(String accountTem) {
        account = accountTem;
    }

    public static void setUserToken(String userTokenTem) {
        userToken = userTokenTem;
    }

    public static void setLoginType(RectificationBuilder.LoginType type) {
        loginType = type;
    }

    public static void setThemeColor(int color) {
        themeColor = color;
    }

    public static int getThemeColor() {
        return themeColor;
    }

    public static RectificationBuilder.LoginType getLoginType() {
        return loginType;
    }

    public static String getAccount() {
        return account;
    }

    public static String getUserToken() {
        return userToken;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getProductInfo() {
        return productInfo;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static long getTimeDifference() {
        return timeDifference;
    }
}
