/*
 * Carries one page view as four String fields with plain getters and setters and no checks.
 */
package com.solnero.sensors.bean;

/**
 * 页面浏览事件的属性。
 */
public class HdView {
    private String hd_aname;
    private String hd_name;
    /**
     * Position and title are free text; empty and null are both stored as given.
     */
    private String hd_position;
    private String hd_title;

    public String getHd_aname() {
        return hd_aname;
    }

    public void setHd_aname(String hd_aname) {
        this.hd_aname = hd_aname;
    }

    public String getHd_name() {
        return hd_name;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

    public String getHd_position() {
        return hd_position;
    }

    public void setHd_position(String hd_position) {
        this.hd_position = hd_position;
    }

    public String getHd_title() {
        return hd_title;
    }

    public void setHd_title(String hd_title) {
        this.hd_title = hd_title;
    }
}
