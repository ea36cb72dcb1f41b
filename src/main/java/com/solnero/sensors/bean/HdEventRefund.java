/*
 * Carries one refund record as a mutable bean: every field is private with a plain getter and
 * setter, and nothing is checked, defaulted or computed. All fields are object types, so any field
 * a caller leaves unset reads back as null, and the bean never decides which fields are required.
 */
package com.solnero.sensors.bean;

/**
 * 退款事件的属性。
 */
public class HdEventRefund {
    /**
     * Typed by the notify-platform enum, while the payment platform below uses HdPaidPlatform; the
     * two enums list different values.
     */
    private HdNotifyPlatform hd_notify_platform;
    /**
     * These two fields are camel-cased unlike the rest, and their accessors follow that spelling:
     * getHdCurrency, getHdPaidPlatform.
     */
    private HdCurrency hdCurrency;
    private HdPaidPlatform hdPaidPlatform;
    private String hd_order_id;
    private String hd_sku_id;
    private String hd_sku;
    /**
     * Boxed Long, so an unset time stays null rather than 0; no unit is fixed here.
     */
    private Long hd_timestamp;
    private String hd_suit_id;
    private Float hd_paid_amount;
    private Float hd_cur_paid_amount;
    /**
     * A second order id beside hd_order_id; the bean neither links nor compares them.
     */
    private String hd_original_order_id;

    public HdNotifyPlatform getHd_notify_platform() {
        return hd_notify_platform;
    }

    /**
     * Setters store the argument as given, null included, and return void, so calls cannot be
     * chained.
     */
    public void setHd_notify_platform(HdNotifyPlatform hd_notify_platform) {
        this.hd_notify_platform = hd_notify_platform;
    }

    public HdCurrency getHdCurrency() {
        return hdCurrency;
    }

    public void setHdCurrency(HdCurrency hdCurrency) {
        this.hdCurrency = hdCurrency;
    }

    public HdPaidPlatform getHdPaidPlatform() {
        return hdPaidPlatform;
    }

    public void setHdPaidPlatform(HdPaidPlatform hdPaidPlatform) {
        this.hdPaidPlatform = hdPaidPlatform;
    }

    public String getHd_order_id() {
        return hd_order_id;
    }

    public void setHd_order_id(String hd_order_id) {
        this.hd_order_id = hd_order_id;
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

    public Long getHd_timestamp() {
        return hd_timestamp;
    }

    public void setHd_timestamp(Long hd_timestamp) {
        this.hd_timestamp = hd_timestamp;
    }

    public String getHd_suit_id() {
        return hd_suit_id;
    }

    public void setHd_suit_id(String hd_suit_id) {
        this.hd_suit_id = hd_suit_id;
    }

    public Float getHd_paid_amount() {
        return hd_paid_amount;
    }

    public void setHd_paid_amount(Float hd_paid_amount) {
        this.hd_paid_amount = hd_paid_amount;
    }

    public Float getHd_cur_paid_amount() {
        return hd_cur_paid_amount;
    }

    public void setHd_cur_paid_amount(Float hd_cur_paid_amount) {
        this.hd_cur_paid_amount = hd_cur_paid_amount;
    }

    public String getHd_original_order_id() {
        return hd_original_order_id;
    }

    public void setHd_original_order_id(String hd_original_order_id) {
        this.hd_original_order_id = hd_original_order_id;
    }
}
