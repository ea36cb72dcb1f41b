/*
 * Splits in-app purchases into one-time consumables and subscriptions.
 */
package com.solnero.sensors.bean;

/**
 * 应用内购买的类型。
 */
public enum HdIapType {
    Consumable, Subscription
}
