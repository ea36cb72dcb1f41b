/*
 * Task outcome; the only result enum with a fourth value, Unknown.
 */
package com.solnero.sensors.bean;

/**
 * 任务结果。
 */
public enum HdTaskResult {
    Success, Fail, Cancel, Unknown
}
