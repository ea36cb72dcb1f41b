/*
 * Holds an Alipay order reply: BaseResp's code and message, plus the order number and the
 * paygateway string. Both fields start as empty strings.
 */
package com.bravotra.baselib.model.entity;

/**
 * 支付宝下单应答：订单号和交给支付宝 SDK 的订单串
 */
public class AliPayEntity extends BaseResp {

    private String orderno = "";
    private String paygateway = "";

    public String getOrderno() { return orderno; }
    public void setOrderno(String orderno) { this.orderno = orderno; }
    public String getPaygateway() { return paygateway; }
    public void setPaygateway(String paygateway) { this.paygateway = paygateway; }
}
