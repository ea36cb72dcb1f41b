/*
 * Shared three-way outcome, used by the file and share beans.
 */
package com.solnero.sensors.bean;

/**
 * 文件与分享的结果。
 */
public enum HdResult {
    Success, Fail, Cancel
}
