package com.hd.rectificationlib.http;

/**
 * Paths of the member server, relative to the base URL given to RectificationBuilder.withBaseUrl
 * (HttpRequest puts the two together).
 */
public class ApiUrls {
    /**
     * The base URL is put directly before these paths with no slash between, so it must end in
     * one.
     */
    public static String memBasicInfoUrl = "api/membasicinfo";
    public static String memProfileUrl = "api/memprofile";
    public static String changeBasicInfoUrl = "api/changebasicinfo";
    public static String changePhotoUrl = "api/changephoto";
    public static String utcTimeUrl = "api/utctime";
    public static String changeNickUrl = "api/changenick";
}
