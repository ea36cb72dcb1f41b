/*
 * Lists the five sources a subscription notice can come from.
 */
package com.solnero.sensors.bean;

/**
 * 订阅通知的平台。
 */
public enum HdNotifyPlatform {
    Apple, Google, Huawei, WeChat, Alipay
}
