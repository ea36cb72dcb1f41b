package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for Alipay's payment SDK (a billing service, not rebuilt): only the members the app
 * calls. No payment is ever made; every attempt ends as if the user cancelled it ("6001").
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers the result the SDK gives for a payment the user cancelled. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored here.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
