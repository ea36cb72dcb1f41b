/*
 * Carries one unsubscribe record as a mutable bean with plain accessors and no logic. It holds no
 * amounts, currency or result, only identifiers, the notify platform and a time.
 */
package com.solnero.sensors.bean;

/**
 * 退订事件的属性。
 */
public class HdEventUnsubs {
    private String hd_suit_id;
    /**
     * Restricted to the five HdNotifyPlatform values or null.
     */
    private HdNotifyPlatform hd_notify_platform;
    private String hd_sku_id;
    private String hd_sku;
    private String hd_original_order_id;
    /**
     * Boxed Long, so a missing time reads as null; the unit is left to the caller.
     */
    private Long hd_timestamp;

    public String getHd_suit_id() {
        return hd_suit_id;
    }

    public void setHd_suit_id(String hd_suit_id) {
        this.hd_suit_id = hd_suit_id;
    }

    public HdNotifyPlatform getHd_notify_platform() {
        return hd_notify_platform;
    }

    public void setHd_notify_platform(HdNotifyPlatform hd_notify_platform) {
        this.hd_notify_platform = hd_notify_platform;
    }

    public String getHd_sku_id() {
        return hd_sku_id;
    }

    public void setHd_sku_id(String hd_sku_id) {
        this.hd_sku_id = hd_sku_id;
    }

    public String getHd_sku() {
        return hd_sku;
    }

    public void setHd_sku(String hd_sku) {
        this.hd_sku = hd_sku;
    }

    public String getHd_original_order_id() {
        return hd_original_order_id;
    }

    public void setHd_original_order_id(String hd_original_order_id) {
        this.hd_original_order_id = hd_original_order_id;
    }

    public Long getHd_timestamp() {
        return hd_timestamp;
    }

    public void setHd_timestamp(Long hd_timestamp) {
        this.hd_timestamp = hd_timestamp;
    }
}
