/*
 * Carries one logged-in user's account data as a mutable bean with plain accessors and no logic.
 * Unlike the event beans it uses primitive fields for the numbers, the flag and the times, so
 * unset values read as 0 or false rather than null.
 */
package com.solnero.sensors.bean;

/**
 * 登录用户的资料。
 */
public class SensorsUserProfile {
    private String uid;
    private String username;
    /**
     * Primitive int, so an unset type reads as 0, the same as a real 0.
     */
    private int user_type;
    private String nickname;
    private String head_portrait;
    /**
     * Mobile and email are camel-cased, unlike user_type or head_portrait, and their accessors
     * match, as in getBindMobile.
     */
    private String bindMobile;
    private String bindEmail;
    /**
     * Times are primitive long; the unit is not fixed here, and an unset time is 0.
     */
    private long createTime;
    private String lastLoginIp;
    private long lastLoginTime;
    private long nowTime;
    /**
     * The field isVIP has the accessors isVIP and setVIP, the bean naming for a boolean.
     */
    private boolean isVIP;
    /**
     * Stored as given; nothing here compares it with nowTime or sets isVIP from it.
     */
    private long vipEndTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public boolean isVIP() {
        return isVIP;
    }

    public void setVIP(boolean isVIP) {
        this.isVIP = isVIP;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
