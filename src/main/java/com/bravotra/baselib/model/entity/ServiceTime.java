/*
 * A server clock reply. utctime is a boxed Long, so it stays null when the reply leaves it out.
 */
package com.bravotra.baselib.model.entity;

/**
 * 服务器时间：utctime 为服务器当前的 UTC 秒数
 */
public class ServiceTime extends BaseResp {

    private Long utctime;

    public Long getUtctime() {
        return utctime;
    }

    public void setUtctime(Long utctime) {
        this.utctime = utctime;
    }
}
