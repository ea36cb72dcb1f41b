/*
 * Lists the four platforms a payment can be made through.
 */
package com.solnero.sensors.bean;

/**
 * 支付平台。
 */
public enum HdPaidPlatform {
    WeChat, Alipay, Huawei, Google
}
