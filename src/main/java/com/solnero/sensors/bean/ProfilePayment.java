/*
 * Holds payment times, a count and an amount, all written together by setAttribute.
 */
package com.solnero.sensors.bean;

/**
 * 支付成功的资料：首次与最近支付时间、支付次数与金额。
 */
public class ProfilePayment {
    private String firstTime;
    private String lastTime;
    private int count;
    private Float paidAmount;

    public void setNullValue() {
        firstTime = null;
        lastTime = null;
        count = 0;
        // Resets count to 0 but the boxed amount to null, so callers can tell an unset amount from
        // zero.
        paidAmount = null;
    }

    /**
     * Stores the values as given; no counting or summing happens here.
     */
    public void setAttribute(String firstTime, String lastTime, int count, Float paidAmount) {
        this.firstTime = firstTime;
        this.lastTime = lastTime;
        this.count = count;
        this.paidAmount = paidAmount;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getCount() {
        return count;
    }

    public Float getPaidAmount() {
        return paidAmount;
    }
}
