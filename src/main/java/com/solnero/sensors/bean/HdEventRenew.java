/*
 * Carries one subscription renewal as a mutable bean with a plain getter and setter per field and
 * no logic. Compared with the refund bean it adds the purchase type, a payment result, a cashier
 * name and title and a String pay-type field, and it has no timestamp. Every field is an object
 * type, so unset ones read as null.
 */
package com.solnero.sensors.bean;

/**
 * 续订事件的属性。
 */
public class HdEventRenew {
    private HdNotifyPlatform hd_notify_platform;
    /**
     * Camel-cased as in the refund bean, so the accessors are getHdCurrency and getHdPaidPlatform
     * rather than the underscore form.
     */
    private HdCurrency hdCurrency;
    private HdPaidPlatform hdPaidPlatform;
    /**
     * Only Consumable, Subscription or null; nothing here forces Subscription for a renewal.
     */
    private HdIapType hd_iap_type;
    /**
     * Uses HdPaymentResult, so a renewal can record Cancel as well as Success or Fail.
     */
    private HdPaymentResult hd_result;
    private String hd_order_id;
    private String hd_sku_id;
    private String hd_sku;
    /**
     * Plain String rather than an enum, so any text is accepted and no value is checked.
     */
    private String huawei_pay_type;
    private String hd_suit_id;
    private String hd_original_order_id;
    private String hd_cashier_name;
    private String hd_cashier_title;
    /**
     * Both amounts are boxed Float and independent; neither setter reads or adjusts the other.
     */
    private Float hd_cur_paid_amount;
    private Float hd_paid_amount;

    public HdNotifyPlatform getHd_notify_platform() {
        return hd_notify_platform;
    }

    /**
     * Each setter overwrites its field outright with the value given, null included.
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

    public HdIapType getHd_iap_type() {
        return hd_iap_type;
    }

    public void setHd_iap_type(HdIapType hd_iap_type) {
        this.hd_iap_type = hd_iap_type;
    }

    public HdPaymentResult getHd_result() {
        return hd_result;
    }

    public void setHd_result(HdPaymentResult hd_result) {
        this.hd_result = hd_result;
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

    public String getHuawei_pay_type() {
        return huawei_pay_type;
    }

    public void setHuawei_pay_type(String huawei_pay_type) {
        this.huawei_pay_type = huawei_pay_type;
    }

    public String getHd_suit_id() {
        return hd_suit_id;
    }

    public void setHd_suit_id(String hd_suit_id) {
        this.hd_suit_id = hd_suit_id;
    }

    public String getHd_original_order_id() {
        return hd_original_order_id;
    }

    public void setHd_original_order_id(String hd_original_order_id) {
        this.hd_original_order_id = hd_original_order_id;
    }

    public String getHd_cashier_name() {
        return hd_cashier_name;
    }

    public void setHd_cashier_name(String hd_cashier_name) {
        this.hd_cashier_name = hd_cashier_name;
    }

    public String getHd_cashier_title() {
        return hd_cashier_title;
    }

    public void setHd_cashier_title(String hd_cashier_title) {
        this.hd_cashier_title = hd_cashier_title;
    }

    public Float getHd_cur_paid_amount() {
        return hd_cur_paid_amount;
    }

    public void setHd_cur_paid_amount(Float hd_cur_paid_amount) {
        this.hd_cur_paid_amount = hd_cur_paid_amount;
    }

    public Float getHd_paid_amount() {
        return hd_paid_amount;
    }

    public void setHd_paid_amount(Float hd_paid_amount) {
        this.hd_paid_amount = hd_paid_amount;
    }
}
