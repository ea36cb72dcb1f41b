/*
 * Carries the properties of one file event as a mutable bean with plain accessors and no logic.
 * Beside the names and extension it holds the direction, the outcome and a set of numeric measures
 * (size, duration, fps, bps, width, height, depth), any of which may stay null.
 */
package com.solnero.sensors.bean;

/**
 * 文件事件的属性。
 */
public class HdFile {
    private String hd_aname;
    private String hd_name;
    private String hd_ext;
    /**
     * Input, Output, or null when the direction was not set.
     */
    private HdFileIO hd_io;
    /**
     * Shares HdResult with the share bean, so Cancel is possible here too.
     */
    private HdResult hd_result;
    /**
     * Size and bps are Long, duration and fps Float, the three dimensions Integer; all are boxed,
     * so each defaults to null, not 0.
     */
    private Long hd_size;
    private Float hd_duration;
    private Float hd_fps;
    private Long hd_bps;
    private Integer hd_width;
    private Integer hd_height;
    private Integer hd_depth;

    public String getHd_aname() {
        return hd_aname;
    }

    /**
     * Setters keep the value as given; an empty string is stored, not turned into null.
     */
    public void setHd_aname(String hd_aname) {
        this.hd_aname = hd_aname;
    }

    public String getHd_name() {
        return hd_name;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

    public String getHd_ext() {
        return hd_ext;
    }

    public void setHd_ext(String hd_ext) {
        this.hd_ext = hd_ext;
    }

    public HdFileIO getHd_io() {
        return hd_io;
    }

    public void setHd_io(HdFileIO hd_io) {
        this.hd_io = hd_io;
    }

    public HdResult getHd_result() {
        return hd_result;
    }

    public void setHd_result(HdResult hd_result) {
        this.hd_result = hd_result;
    }

    public Long getHd_size() {
        return hd_size;
    }

    public void setHd_size(Long hd_size) {
        this.hd_size = hd_size;
    }

    public Float getHd_duration() {
        return hd_duration;
    }

    public void setHd_duration(Float hd_duration) {
        this.hd_duration = hd_duration;
    }

    public Float getHd_fps() {
        return hd_fps;
    }

    public void setHd_fps(Float hd_fps) {
        this.hd_fps = hd_fps;
    }

    public Long getHd_bps() {
        return hd_bps;
    }

    public void setHd_bps(Long hd_bps) {
        this.hd_bps = hd_bps;
    }

    public Integer getHd_width() {
        return hd_width;
    }

    public void setHd_width(Integer hd_width) {
        this.hd_width = hd_width;
    }

    public Integer getHd_height() {
        return hd_height;
    }

    public void setHd_height(Integer hd_height) {
        this.hd_height = hd_height;
    }

    public Integer getHd_depth() {
        return hd_depth;
    }

    public void setHd_depth(Integer hd_depth) {
        this.hd_depth = hd_depth;
    }
}
