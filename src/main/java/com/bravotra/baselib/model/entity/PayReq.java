/*
 * The body of an order request. The seven constructor values are fixed, while time stays 0 until
 * build() stamps it. Callers therefore construct the request and call build() before sending it,
 * so the server sees a time on its own clock rather than the device's.
 */
package com.bravotra.baselib.model.entity;

import com.bravotra.baselib.config.AppConfig;

/**
 * 下单请求：平台、系统版本、软件名与版本、用户名、所购套餐和支付方式
 */
public class PayReq {

    private final String platform;
    private final String osversion;
    private final String softname;
    private final String softversion;
    private final String username;
    private final String orderpackinfo;
    private final String paytype;
    /** Server time of the request, in seconds; set by build(). */
    private long time;

    public PayReq(String platform, String osversion, String softname, String softversion,
                  String username, String orderpackinfo, String paytype) {
        this.platform = platform;
        this.osversion = osversion;
        this.softname = softname;
        this.softversion = softversion;
        this.username = username;
        this.orderpackinfo = orderpackinfo;
        this.paytype = paytype;
    }

    /** Stamps the request with the server's time. */
    public PayReq build() {
        // Local seconds plus AppConfig's offset in seconds. For example, a local clock of 1,000 s
        // with a difference of 30 gives 1,030. Each call to build() restamps the time.
        time = System.currentTimeMillis() / 1000 + AppConfig.getTimeDifference();
        return this;
    }
}
