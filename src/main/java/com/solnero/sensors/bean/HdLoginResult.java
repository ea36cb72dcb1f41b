/*
 * Two-valued outcome of a login; there is no cancel case.
 */
package com.solnero.sensors.bean;

/**
 * 登录结果。
 */
public enum HdLoginResult {
    Success, Fail
}
