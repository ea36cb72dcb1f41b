/*
 * Outcome of a payment, with cancel kept apart from fail.
 */
package com.solnero.sensors.bean;

/**
 * 支付结果。
 */
public enum HdPaymentResult {
    Success, Fail, Cancel
}
