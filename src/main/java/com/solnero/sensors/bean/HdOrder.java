/*
 * Carries one order as a mutable bean with a plain getter and setter per field and no logic. It
 * records ids, the sku, the currency, original and paid amounts in two forms, a cashier name and
 * title and a voucher id. The bean computes nothing, so any relation between these amounts is up
 * to the caller.
 */
package com.solnero.sensors.bean;

/**
 * 下单事件的属性。
 */
public class HdOrder {
    private String hd_order_id;
    private String hd_subitem;
    private String hd_sku;
    private String hd_suit_id;
    /**
     * Underscore-named here, unlike the refund and renewal beans, so the accessors are
     * getHd_currency and setHd_currency.
     */
    private HdCurrency hd_currency;
    /**
     * Four separate boxed Floats; for example, setting hd_original_amount to 30 and hd_paid_amount
     * to 25 stores both as given, with no difference kept anywhere.
     */
    private Float hd_original_amount;
    private Float hd_cur_original_amount;
    private Float hd_cur_paid_amount;
    private String hd_cashier_name;
    private String hd_cashier_title;
    /**
     * One voucher id; the payment bean has both this and a separate used-voucher id.
     */
    private String hd_voucher_id;
    private Float hd_paid_amount;

    /**
     * Getters return the stored reference, or null when it was never set.
     */
    public String getHd_order_id() {
        return hd_order_id;
    }

    public void setHd_order_id(String hd_order_id) {
        this.hd_order_id = hd_order_id;
    }

    public String getHd_subitem() {
        return hd_subitem;
    }

    public void setHd_subitem(String hd_subitem) {
        this.hd_subitem = hd_subitem;
    }

    public String getHd_sku() {
        return hd_sku;
    }

    public void setHd_sku(String hd_sku) {
        this.hd_sku = hd_sku;
    }

    public String getHd_suit_id() {
        return hd_suit_id;
    }

    public void setHd_suit_id(String hd_suit_id) {
        this.hd_suit_id = hd_suit_id;
    }

    public HdCurrency getHd_currency() {
        return hd_currency;
    }

    public void setHd_currency(HdCurrency hd_currency) {
        this.hd_currency = hd_currency;
    }

    public Float getHd_original_amount() {
        return hd_original_amount;
    }

    public void setHd_original_amount(Float hd_original_amount) {
        this.hd_original_amount = hd_original_amount;
    }

    public Float getHd_cur_original_amount() {
        return hd_cur_original_amount;
    }

    public void setHd_cur_original_amount(Float hd_cur_original_amount) {
        this.hd_cur_original_amount = hd_cur_original_amount;
    }

    public Float getHd_cur_paid_amount() {
        return hd_cur_paid_amount;
    }

    public void setHd_cur_paid_amount(Float hd_cur_paid_amount) {
        this.hd_cur_paid_amount = hd_cur_paid_amount;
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

    public String getHd_voucher_id() {
        return hd_voucher_id;
    }

    public void setHd_voucher_id(String hd_voucher_id) {
        this.hd_voucher_id = hd_voucher_id;
    }

    public Float getHd_paid_amount() {
        return hd_paid_amount;
    }

    public void setHd_paid_amount(Float hd_paid_amount) {
        this.hd_paid_amount = hd_paid_amount;
    }
}
