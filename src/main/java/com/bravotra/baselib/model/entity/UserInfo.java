/*
 * Holds one account as the server returns it, plus how it was logged in locally, and derives login
 * and VIP status from those fields. isLogin checks only for a token; isActuallyLogin also requires
 * a known login type other than VIRTUAL. The VIP checks compare vipTimeLong with the device clock
 * shifted by AppConfig's time difference, so they follow server time. String fields start as empty
 * strings, so their getters return non-null values unless a null is set.
 */
package com.bravotra.baselib.model.entity;

import com.bravotra.baselib.config.AppConfig;

/**
 * 用户信息：服务器返回的账号资料，加上本地记录的登录方式和登录 ID
 */
public class UserInfo {

    /** How the account logged in; VIRTUAL is the account the app creates at a first start. */
    public enum LoginType {
        /**
         * LoginRepository sends the chosen constant's name, for example "ONE_KEY", as the
         * logintype field.
         */
        VIRTUAL, ONE_KEY
    }

    private long uid;
    private String username = "";
    private String usertoken = "";
    private String nickname = "";
    private int accounttype;
    private String head_portrait = "";
    private String bindmobile = "";
    private String bindemail = "";
    private long createtime;
    private String lastloginip = "";
    private long lastlogintime;
    private long nowtime;
    /** End of the VIP time, in ms of server time; 0 when never a VIP. */
    private long vipTimeLong;
    private boolean lifeMember;
    /**
     * This field and loginID are also sent back by LoginRepository.login as logintype and loginid.
     */
    private LoginType loginType;
    private String loginID = "";

    /**
     * A token that is null and a token that is "" both count as logged out.
     */
    public boolean isLogin() {
        return usertoken != null && !usertoken.isEmpty();
    }

    /**
     * A virtual account holds a token too, so isLogin alone is true for it. This check also
     * rejects a null loginType.
     */
    public boolean isActuallyLogin() {
        return isLogin() && loginType != null && loginType != LoginType.VIRTUAL;
    }

    public boolean isLifeMember() {
        return lifeMember;
    }

    /**
     * A lifetime member is VIP regardless of time; anyone else is VIP only while vipTimeLong lies
     * after now in server ms. For example, a device clock of 1,000,000 ms with a difference of 5 s
     * gives 1,005,000, so a vipTimeLong of 1,005,001 is VIP and 1,005,000 is not.
     */
    public boolean isUserVip() {
        return lifeMember || vipTimeLong > System.currentTimeMillis() + AppConfig.getTimeDifference() * 1000;
    }

    /**
     * Overdue means a VIP end was once set but has passed. A value of 0 (never VIP) is never
     * overdue, and a lifetime member never is either, because isUserVip is then true.
     */
    public boolean isVipOverdue() {
        return vipTimeLong > 0 && !isUserVip();
    }

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getUsertoken() { return usertoken; }
    public void setUsertoken(String usertoken) { this.usertoken = usertoken; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public int getAccounttype() { return accounttype; }
    public void setAccounttype(int accounttype) { this.accounttype = accounttype; }
    public String getHead_portrait() { return head_portrait; }
    public void setHead_portrait(String head_portrait) { this.head_portrait = head_portrait; }
    public String getBindmobile() { return bindmobile; }
    public void setBindmobile(String bindmobile) { this.bindmobile = bindmobile; }
    public String getBindemail() { return bindemail; }
    public void setBindemail(String bindemail) { this.bindemail = bindemail; }
    public long getCreatetime() { return createtime; }
    public void setCreatetime(long createtime) { this.createtime = createtime; }
    public String getLastloginip() { return lastloginip; }
    public void setLastloginip(String lastloginip) { this.lastloginip = lastloginip; }
    public long getLastlogintime() { return lastlogintime; }
    public void setLastlogintime(long lastlogintime) { this.lastlogintime = lastlogintime; }
    public long getNowtime() { return nowtime; }
    public void setNowtime(long nowtime) { this.nowtime = nowtime; }
    public long getVipTimeLong() { return vipTimeLong; }
    public void setVipTimeLong(long vipTimeLong) { this.vipTimeLong = vipTimeLong; }
    public void setLifeMember(boolean lifeMember) { this.lifeMember = lifeMember; }
    public LoginType getLoginType() { return loginType; }
    public void setLoginType(LoginType loginType) { this.loginType = loginType; }
    public String getLoginID() { return loginID; }
    public void setLoginID(String loginID) { this.loginID = loginID; }
}
