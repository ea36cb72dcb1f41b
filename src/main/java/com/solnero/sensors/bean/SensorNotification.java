/*
 * Carries the fields of a notification-opened event as eight String fields with plain getters and
 * setters and no logic.
 */
package com.solnero.sensors.bean;

/**
 * 推送消息打开应用的属性。
 */
public class SensorNotification {
    /**
     * Uses an sf_ prefix rather than the hd_ prefix of the other event beans; accessors keep it,
     * as in getSf_msg_title.
     */
    private String sf_msg_title;
    private String sf_msg_content;
    /**
     * The link is stored as any String; it is not parsed or checked as a URL.
     */
    private String sf_link_url;
    /**
     * Ids and the plan type are Strings, so numeric ids are carried as text and nothing is parsed.
     */
    private String sf_plan_id;
    private String sf_audience_id;
    private String sf_plan_strategy_id;
    private String sf_plan_type;
    private String sf_strategy_unit_id;

    public String getSf_msg_title() {
        return sf_msg_title;
    }

    /**
     * Setters store the argument unchanged, null included.
     */
    public void setSf_msg_title(String sf_msg_title) {
        this.sf_msg_title = sf_msg_title;
    }

    public String getSf_msg_content() {
        return sf_msg_content;
    }

    public void setSf_msg_content(String sf_msg_content) {
        this.sf_msg_content = sf_msg_content;
    }

    public String getSf_link_url() {
        return sf_link_url;
    }

    public void setSf_link_url(String sf_link_url) {
        this.sf_link_url = sf_link_url;
    }

    public String getSf_plan_id() {
        return sf_plan_id;
    }

    public void setSf_plan_id(String sf_plan_id) {
        this.sf_plan_id = sf_plan_id;
    }

    public String getSf_audience_id() {
        return sf_audience_id;
    }

    public void setSf_audience_id(String sf_audience_id) {
        this.sf_audience_id = sf_audience_id;
    }

    public String getSf_plan_strategy_id() {
        return sf_plan_strategy_id;
    }

    public void setSf_plan_strategy_id(String sf_plan_strategy_id) {
        this.sf_plan_strategy_id = sf_plan_strategy_id;
    }

    public String getSf_plan_type() {
        return sf_plan_type;
    }

    public void setSf_plan_type(String sf_plan_type) {
        this.sf_plan_type = sf_plan_type;
    }

    public String getSf_strategy_unit_id() {
        return sf_strategy_unit_id;
    }

    public void setSf_strategy_unit_id(String sf_strategy_unit_id) {
        this.sf_strategy_unit_id = sf_strategy_unit_id;
    }
}
