/*
 * Plain holder for click properties: ten fields, each null until set, with a getter and a setter
 * per field. The indexes are Integer, so an absent index stays null and is not mistaken for 0.
 */
package com.solnero.sensors.bean;

/**
 * 点击事件的属性。
 */
public class HdClick {
    private String hd_aname;
    private String hd_name;
    private HdClickType hd_click_type;
    private String hd_title;
    private String hd_module;
    private String hd_position;
    /**
     * A tab index of null means it was never set, which is not the same as tab 0.
     */
    private Integer hd_tab_index;
    private String hd_tab_name;
    /**
     * The banner index follows the same rule: null is unset and 0 is the first banner.
     */
    private Integer hd_banner_index;
    private String hd_banner_name;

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

    public HdClickType getHd_click_type() {
        return hd_click_type;
    }

    public void setHd_click_type(HdClickType hd_click_type) {
        this.hd_click_type = hd_click_type;
    }

    public String getHd_title() {
        return hd_title;
    }

    public void setHd_title(String hd_title) {
        this.hd_title = hd_title;
    }

    public String getHd_module() {
        return hd_module;
    }

    public void setHd_module(String hd_module) {
        this.hd_module = hd_module;
    }

    public String getHd_position() {
        return hd_position;
    }

    public void setHd_position(String hd_position) {
        this.hd_position = hd_position;
    }

    public Integer getHd_tab_index() {
        return hd_tab_index;
    }

    public void setHd_tab_index(Integer hd_tab_index) {
        this.hd_tab_index = hd_tab_index;
    }

    public String getHd_tab_name() {
        return hd_tab_name;
    }

    public void setHd_tab_name(String hd_tab_name) {
        this.hd_tab_name = hd_tab_name;
    }

    public Integer getHd_banner_index() {
        return hd_banner_index;
    }

    public void setHd_banner_index(Integer hd_banner_index) {
        this.hd_banner_index = hd_banner_index;
    }

    public String getHd_banner_name() {
        return hd_banner_name;
    }

    public void setHd_banner_name(String hd_banner_name) {
        this.hd_banner_name = hd_banner_name;
    }
}
