/*
 * Holds launch times, a count and a remark as plain fields that are set together in one call.
 */
package com.solnero.sensors.bean;

/**
 * 应用打开的资料：首次与最近打开时间、打开次数。
 */
public class ProfileLaunch {
    private String firstTime;
    private String lastTime;
    private int count;
    private String remark;

    public void setNullValue() {
        firstTime = null;
        lastTime = null;
        // count is a primitive int, so the reset value is 0, not null.
        count = 0;
        remark = null;
    }

    /**
     * Overwrites all four fields at once; nothing is incremented here.
     */
    public void setAttribute(String firstTime, String lastTime, int count, String remark) {
        this.firstTime = firstTime;
        this.lastTime = lastTime;
        this.count = count;
        this.remark = remark;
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
}
