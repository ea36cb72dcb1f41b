/*
 * Two-valued subscription outcome; unlike payments it has no cancel.
 */
package com.solnero.sensors.bean;

/**
 * 订阅结果。
 */
public enum HdSubsResult {
    Success, Fail
}
