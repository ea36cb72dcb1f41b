package com.solnero.sensors.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsUtil {
    public static final int REQUEST_EARER_RESULT = 1010101;
    public static final String SERVICE_URL = "https://events.adapi.example";
    public static final String SERVICE_URL_TEST = "https://events-test.adapi.example";
    public static final String KUAI_SHOU_URL = "/ks/event";
    public static final String TOUTIAO_URL = "/toutiao/event";
    public static final String BAIDU_URL = "/baidu/event_app";
    public static final String OCPC_URL = "/common/event.php";
    public static final String AREA_URL = "https://area.stats.example/api/location_and_time";
    /**
     * Pattern for the formatters below. For example, getLocalDate2String(0, TIME_FORMAT) gives
     * "1970-01-01 00:00:00" when the default time zone is UTC.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getMD5(String content) {
        // A null or empty input returns "". Otherwise the result is 32 lowercase hex characters,
        // two for each of the 16 digest bytes.
        if (TextUtils.isEmpty(content)) return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.getBytes uses the platform default charset, which is UTF-8 on Android, so
            // digests of non-ASCII text depend on that encoding.
            digest.update(content.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // 获取低八位有效值
                int i = b & 0xff;
                // Integer.toHexString drops leading zeros, so values 0 to 15 need a padding "0".
                // Byte 0x0A gives "a", which is padded to "0a", keeping every byte at two
                // characters.
                if (i <= 15) {
                    sb.append("0");
                }
                // 将整数转化为16进制
                sb.append(Integer.toHexString(i));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the input comes back unchanged rather than hashed.
            return content;
        }
    }

    /**
     * Both IMEI helpers ignore the context and always return an empty string.
     */
    public static String getIMEI(Context context) {
        return "";
    }

    public static String getIMEI2(Context context) {
        return "";
    }

    /**
     * Copies each map entry into jsonObject and overwrites keys already there. A null or empty map
     * leaves it untouched. A null value removes that key, as JSONObject.put does for null.
     */
    public static void addAttributes(JSONObject jsonObject, Map<String, Object> map) throws JSONException {
        if (map != null && map.size() > 0) {
            Set<String> stringSet = map.keySet();
            for (String key : stringSet) {
                jsonObject.put(key, map.get(key));
            }
        }
    }

    /**
     * Only builds the property object with path under "$title". Unlike registerFragment, it sends
     * nothing and leaves tracking to the caller.
     */
    public static JSONObject registerActivity(String path) throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$title", path);
        return properties;
    }

    public static void registerFragment(String path) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("$title", path);
            // The first argument is null, so only the title property describes the screen. Any
            // exception, including one from the SDK, is printed and dropped.
            SensorsDataAPI.sharedInstance().trackViewScreen(null, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 Apk 的包名
     */
    public static String getPackageName(Context context) {
        // Returns null on any failure, while getVersionName returns "" instead.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDate2String(long timestamp, String format) { // 秒级时间戳
        // The input is in seconds. For example, 90 becomes new Date(90000). Multiplying by 1000L
        // makes the product a long, so large timestamps cannot overflow an int.
        Date date = new Date(1000L * timestamp);
        // A fresh SimpleDateFormat per call keeps concurrent callers from sharing one, since that
        // class is not thread-safe. The output uses the default time zone.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getLocalDate2String(long timestamp, String format) { // 毫秒时间戳
        // The input is in milliseconds and is used as is. Passing a seconds value here would land
        // in early 1970.
        Date date = new Date(timestamp);
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns 0 when the key is absent or JSON null, and also when getLong throws, for example on
     * "abc". getLong coerces "42" to 42 and truncates 3.9 to 3.
     */
    public static Long getSensorsJsonLongValue(JSONObject jsonObject, String key) {
        long value = 0;
        if (!jsonObject.isNull(key)) {
            try {
                value = jsonObject.getLong(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Returns "" for an absent or JSON-null key. getString turns other types into text, so the
     * number 5 comes back as "5".
     */
    public static String getSensorsJsonStringValue(JSONObject jsonObject, String key) {
        if (!jsonObject.isNull(key)) {
            try {
                return jsonObject.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
