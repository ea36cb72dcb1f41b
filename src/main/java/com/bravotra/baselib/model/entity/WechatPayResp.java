/*
 * A WeChat Pay order reply: BaseResp's code and message, plus the order number, which starts as an
 * empty string.
 */
package com.bravotra.baselib.model.entity;

/**
 * 微信下单应答：订单号
 */
public class WechatPayResp extends BaseResp {

    private String orderno = "";

    public String getOrderno() { return orderno; }
    public void setOrderno(String orderno) { this.orderno = orderno; }
}
