/*
 * Enumerates the seventeen event kinds; HdContextProperties also uses them as keys for its
 * per-event extras.
 */
package com.solnero.sensors.bean;

/**
 * 事件名：toString 即上报的事件名。
 */
public enum HdEvent {
    Activity, Launch, Login, HdEventView, HdEventClick, HdEventUpdate, Task, Order, Payment, HdEventFile, HdEventShare, HdEventSubs, HdEventUnsubs, HdEventRenew, HdEventRefund, HdEventCashier, AppOpenNotification
}
