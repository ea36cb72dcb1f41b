package com.bravotra.baselib.model.entity;

import com.bravotra.baselib.config.AppConfig;

/**
 * 支付状态查询请求：用户名、订单号和套餐
 */
public class PayStateReq {

    private final String username;
    private final String orderno;
    private final String packageid;
    /** Server time of the request, in seconds; set by build(). */
    private long time;

    public PayStateReq(String username, String orderno, String packageid) {
        this.username = username;
        this.orderno = orderno;
        this.packageid = packageid;
    }

    /** Stamps the request with the server's time. */
    public PayStateReq build() {
        // Same stamp as PayReq: local seconds plus the server offset. Until build() runs, time is
        // 0.
        time = System.currentTimeMillis() / 1000 + AppConfig.getTimeDifference();
        return this;
    }
}
