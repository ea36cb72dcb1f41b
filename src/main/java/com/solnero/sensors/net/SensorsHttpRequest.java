/*
 * Every public sender builds its target from SensorsUtil constants and, except sendAreaDatas, an
 * insertion-ordered parameter map, then hands both to request. request first passes the URL
 * through onHost, so the system property can redirect every call, then performs one blocking
 * HttpURLConnection exchange and returns the body of a 2xx answer. The class is all static and
 * keeps no state between calls, and because each call blocks for up to the timeouts, it must not
 * run on the Android main thread.
 */
package com.solnero.sensors.net;

import android.app.Application;
import android.text.TextUtils;

import com.solnero.sensors.utils.SensorsUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The requests to the ad-attribution and area servers named in SensorsUtil: the reports are form
 * posts, the area lookup a GET; each returns the server's answer. In ads-analysis mode the reports
 * go to the test server.
 */
public class SensorsHttpRequest {
    /**
     * Setting (a system property) that points the analytics and ad servers at another host, given as
     * scheme, host and port: the stand-in in runs and tests. Unset, the named servers are used.
     */
    public static final String HOST_SETTING = "sensors.server.host";

    /**
     * The url on the host that HOST_SETTING names, path and query kept; the url itself when unset.
     */
    public static String onHost(String url) throws MalformedURLException {
        // Read on every call, so a changed property takes effect on the next request; null or
        // empty leaves the url untouched.
        String host = System.getProperty(HOST_SETTING);
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        // Strips trailing slashes from the host, then appends the path and query that getFile
        // returns. For a host ending in two slashes and a url with path /a/b and query k=1, the
        // result is the host without slashes plus /a/b?k=1; any fragment is dropped.
        return host.replaceFirst("/+$", "") + new URL(url).getFile();
    }

    public static String sendAreaDatas() throws IOException {
        // Null params make request send a GET with no body.
        return request(SensorsUtil.AREA_URL, null);
    }

    public static String sendOCPC(Application application, String hd_app_platform, String imei, String oaid,
                                  String android_id, String hd_event_type, String hd_app_id, String distinct_id,
                                  Float price, String hd_app_store, String hd_app_version, boolean adsAnalysisMode)
            throws IOException {
        // LinkedHashMap keeps insertion order, so the form fields go out in the order they are
        // put.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("hd_app_platform", hd_app_platform);
        params.put("imei", imei);
        params.put("oaid", oaid);
        params.put("android_id", android_id);
        params.put("hd_event_type", hd_event_type);
        params.put("hd_app_id", hd_app_id);
        params.put("distinct_id", distinct_id);
        // Sent through String.valueOf, so a price of 9.9f goes out as 9.9; a null price is left
        // out of the form.
        params.put("price", price);
        params.put("hd_app_store", hd_app_store);
        params.put("hd_app_version", hd_app_version);
        // The path constant is joined to the base by plain concatenation, so any slash between
        // them must come from the constants.
        return request(serviceUrl(adsAnalysisMode) + SensorsUtil.OCPC_URL, params);
    }

    public static String sendBaiduFromPost(String hd_app_id, String app_version, String hd_app_store, int hd_event_type,
                                           String imei, String android_id, String paidAmount, String oaid,
                                           boolean adsAnalysisMode) throws IOException {
        Map<String, Object> params = appParams(hd_app_id, app_version, hd_app_store, hd_event_type, imei, paidAmount, oaid);
        // Put after the shared fields, so android_id is the last form field.
        params.put("android_id", android_id);
        return request(serviceUrl(adsAnalysisMode) + SensorsUtil.BAIDU_URL, params);
    }

    public static String sendKuaiShouFromPost(String hd_app_id, String app_version, String hd_app_store,
                                              int hd_event_type, String imei, String paidAmount, String oaid,
                                              boolean adsAnalysisMode) throws IOException {
        Map<String, Object> params = appParams(hd_app_id, app_version, hd_app_store, hd_event_type, imei, paidAmount, oaid);
        // Sends only the seven shared fields; this is the one report method with no android_id.
        return request(serviceUrl(adsAnalysisMode) + SensorsUtil.KUAI_SHOU_URL, params);
    }

    public static String sendTouTiaoFromPost(String hd_app_id, String app_version, String hd_app_store,
                                             int hd_event_type, String imei, String oaid, String android_id,
                                             String paidAmount, boolean adsAnalysisMode) throws IOException {
        Map<String, Object> params = appParams(hd_app_id, app_version, hd_app_store, hd_event_type, imei, paidAmount, oaid);
        params.put("android_id", android_id);
        return request(serviceUrl(adsAnalysisMode) + SensorsUtil.TOUTIAO_URL, params);
    }

    private static Map<String, Object> appParams(String hd_app_id, String app_version, String hd_app_store,
                                                 int hd_event_type, String imei, String paidAmount, String oaid) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("hd_app_id", hd_app_id);
        params.put("app_version", app_version);
        params.put("hd_app_store", hd_app_store);
        // The int is boxed and never null, so hd_event_type is always sent; for example, 3 goes
        // out as 3.
        params.put("hd_event_type", hd_event_type);
        params.put("imei", imei);
        params.put("paidAmount", paidAmount);
        params.put("oaid", oaid);
        return params;
    }

    private static String serviceUrl(boolean adsAnalysisMode) {
        return adsAnalysisMode ? SensorsUtil.SERVICE_URL_TEST : SensorsUtil.SERVICE_URL;
    }

    /**
     * Posts params as a form, or GETs when params is null; null values are left out.
     */
    private static String request(String url, Map<String, Object> params) throws IOException {
        url = onHost(url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each wait is capped at 10000 ms; a slow connect or a stalled read ends in a
        // SocketTimeoutException, which is an IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (params != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    // Skipping a null drops the whole pair, key included, so the server sees the
                    // field as missing, not empty.
                    if (param.getValue() == null) {
                        continue;
                    }
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Form encoding turns spaces into + and escapes & and =, so a value cannot
                    // split a field or add one.
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                }
                // Method, output flag and header must be set before getOutputStream, which opens
                // the connection; a map whose values are all null still posts an empty body.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            // For a GET nothing has opened the connection yet, so getResponseCode is what sends
            // it. Integer division groups codes by class: 204 / 100 is 2 and passes, while 404 /
            // 100 is 4 and throws.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Copies the whole body into memory in 4096-byte reads until read returns -1.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // Decodes the body as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            // Runs after a return or a throw alike, so each call releases its connection.
            connection.disconnect();
        }
    }
}
