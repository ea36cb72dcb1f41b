/*
 * Lists the two currencies an amount can be tagged with.
 */
package com.solnero.sensors.bean;

/**
 * 币种。
 */
public enum HdCurrency {
    CNY, USD
}
