/*
 * Plain holder for three optional strings, each null until set, with one getter and one setter per
 * field; nothing here checks or sends them.
 */
package com.solnero.sensors.bean;

/**
 * 收银台事件的属性。
 */
public class HdCashier {
    private String hd_name;
    private String hd_title;
    private String hd_subitem;

    public String getHd_name() {
        return hd_name;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

    public String getHd_title() {
        return hd_title;
    }

    public void setHd_title(String hd_title) {
        this.hd_title = hd_title;
    }

    public String getHd_subitem() {
        return hd_subitem;
    }

    public void setHd_subitem(String hd_subitem) {
        this.hd_subitem = hd_subitem;
    }
}
