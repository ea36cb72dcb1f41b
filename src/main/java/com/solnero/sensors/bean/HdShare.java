/*
 * Carries one share action as a mutable bean with plain accessors and no logic: names, channel,
 * position and an HdResult outcome.
 */
package com.solnero.sensors.bean;

/**
 * 分享事件的属性。
 */
public class HdShare {
    private String hd_aname;
    /**
     * Channel is free text rather than an enum, so any value is accepted unchecked.
     */
    private String hd_channel;
    private String hd_shared_name;
    /**
     * The only non-String field; it stays null until a result is set.
     */
    private HdResult hd_result;
    private String hd_position;

    public String getHd_aname() {
        return hd_aname;
    }

    public void setHd_aname(String hd_aname) {
        this.hd_aname = hd_aname;
    }

    public String getHd_channel() {
        return hd_channel;
    }

    public void setHd_channel(String hd_channel) {
        this.hd_channel = hd_channel;
    }

    public String getHd_shared_name() {
        return hd_shared_name;
    }

    public void setHd_shared_name(String hd_shared_name) {
        this.hd_shared_name = hd_shared_name;
    }

    public HdResult getHd_result() {
        return hd_result;
    }

    public void setHd_result(HdResult hd_result) {
        this.hd_result = hd_result;
    }

    public String getHd_position() {
        return hd_position;
    }

    public void setHd_position(String hd_position) {
        this.hd_position = hd_position;
    }
}
