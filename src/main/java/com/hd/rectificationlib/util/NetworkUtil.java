/*
 * Helpers for loading bitmaps from a URL or a file path, hex MD5 digests, building a signed
 * request parameter map, and a shared click throttle. buildSignedParams reads device, time and
 * product values from RectificationConfig and signs them with md5, which relies on padMd5 to keep
 * every digest 32 hex characters. isIntervalElapsed keeps its last accepted time in a static
 * field, so all callers share one throttle window.
 */
package com.hd.rectificationlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hd.rectificationlib.c.RectificationConfig;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class NetworkUtil {


    /**
     * md5值32位，不足的前面加0
     */
    public static String padMd5(String hash) {
        // BigInteger hex output drops leading zeros, so each recursive call prepends one zero
        // until the length is 32; a 30-character input gets two zeros.
        if (hash.length() != 32) {
            return padMd5("0" + hash);
        } else {
            return hash;
        }
    }

    /**
     * 从网络加载图片
     */
    public static Bitmap loadBitmapFromUrl(String url) {
        URL aryURI = null;
        Bitmap bm = null;
        try {
            aryURI = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (aryURI == null) {
            return null;
        }

        // Blocking network I/O runs on the caller's thread, which Android requires to be off the
        // main thread. A connect timeout of 0 means wait without limit. The result is null on a
        // malformed URL, an I/O error, or data BitmapFactory cannot decode.
        try {
            HttpURLConnection conn = (HttpURLConnection) aryURI
                    .openConnection();
            conn.setConnectTimeout(0);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * 从文件系统读取图片
     */
    public static Bitmap loadBitmapFromPath(String filePath) {
        try {
            return BitmapFactory.decodeStream(new FileInputStream(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String md5(String s) {
        try {
            MessageDigest digest;
            // Create MD5 Hash
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            BigInteger number = new BigInteger(1, messageDigest);
            // Signum 1 keeps the digest positive, and toString(16) may return fewer than 32
            // digits, which padMd5 restores.
            return padMd5(number.toString(16));
        } catch (Exception e) {
            throw new RuntimeException("MD5加密错误:" + e.getMessage(), e);
        }
    }

    public static Map<String, String> buildSignedParams(Map<String, String> params) {

        // 组装好请求参数
        TreeMap<String, String> treeMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        // Keys are sorted by String.compareTo, and the fixed keys put next overwrite any
        // same-named entries from params.
        treeMap.putAll(params);

        String tokenS = RectificationConfig.getDeviceId();//注意必须取md5的deviceid
        treeMap.put("deviceid", md5(tokenS));
        long oldtimestamp = RectificationConfig.getTimeDifference();
        // Epoch seconds corrected by the stored offset: an offset of 5 with a clock reading 1000 s
        // gives "1005".
        String tees = "" + (oldtimestamp + (System.currentTimeMillis() / 1000));
        treeMap.put("timestamp", tees);
        treeMap.put("productinfo", RectificationConfig.getProductInfo());

        treeMap.put("deviceos", "android");


        String signbreak = "";

        // Params {b=2, a=1} give a=1&b=2&deviceid=…&deviceos=android&productinfo=…&timestamp=… in
        // key order. The trailing & is cut, a fixed salt is appended, and the hash becomes
        // datasign, which is added only after signing so it is not part of its own input.
        for (Map.Entry entry : treeMap.entrySet()) {
            signbreak += entry.getKey() + "=" + entry.getValue() + "&";
        }

        signbreak = signbreak.substring(0, signbreak.length() - 1);
        signbreak = signbreak + "YOUR_SIGN_SALT";
        String datasign = md5(signbreak);

        treeMap.put("datasign", datasign);

        return treeMap;
    }


    static int clickInterval = 500;//点击间隔
    private static long lastClickTime;

    /**
     * 一段时间内点击只能触发一次
     *
     * @return true-间隔满足，触发
     * false-时间间隔短，不触发
     */
    public static boolean isIntervalElapsed() {
        // The gap must be strictly greater than 500 ms, so calls at 1000, 1300 and 1600 ms return
        // true, false and true. Because lastClickTime starts at 0, the first call passes.
        boolean isClick = false;
        long elapsedRealtime = System.currentTimeMillis();
        if (elapsedRealtime - lastClickTime > clickInterval) {
            lastClickTime = elapsedRealtime;
            isClick = true;
        }
        return isClick;
    }
}
