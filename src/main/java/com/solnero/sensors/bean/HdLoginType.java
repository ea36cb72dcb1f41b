/*
 * Lists the four ways a login event can say it happened.
 */
package com.solnero.sensors.bean;

/**
 * 登录方式。
 */
public enum HdLoginType {
    Virtual, Phone, WeChat, QQ
}
