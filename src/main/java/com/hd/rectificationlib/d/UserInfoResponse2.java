/*
 * Holds a result code, a message and a UserInfo2 account record, which in turn carries a list of
 * VipInfo entries. Every class is a plain set of fields with getters and setters. Nothing is
 * validated, converted or copied, so getters hand back the stored objects themselves. Fields start
 * as null or 0 until a setter runs.
 */
package com.hd.rectificationlib.d;

import java.util.List;

public class UserInfoResponse2 {
    private int code;
    private String message;
    /**
     * Null until setUserInfo is called, so callers reading nested fields must check it first.
     */
    private UserInfo2 userInfo;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserInfo2 getUserInfo() {
        return userInfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserInfo(UserInfo2 userinfo) {
        userInfo = userinfo;
    }


    /**
     * Static nested, so it can be built without an outer instance, unlike VipInfo below.
     */
    public static class UserInfo2{
        private String token;
        private int accountType;
        private String nickname;
        private String bindMobile;
        private String headPortrait;
        private int uid;
        private String username;
        private String bindEmail;
        /**
         * The time fields here are plain int values, limited to the int range, and no unit
         * conversion is applied.
         */
        private int createTime;
        private String lastLoginIp;
        private int lastLoginTime;
        private int nowTime;
        private int pwdFlag;
        /**
         * Null until setVipList runs; getVipList returns this same list object, so changes made
         * through it show up here.
         */
        private List<VipInfo> vipList;

        public void setToken(String usertoken) {
            token = usertoken;
        }

        /**
         * Keeps the caller's list itself rather than a copy.
         */
        public void setVipList(List<VipInfo> vip) {
            vipList = vip;
        }

        public int getAccountType() {
            return accountType;
        }

        public String getBindEmail() {
            return bindEmail;
        }

        public String getBindMobile() {
            return bindMobile;
        }

        public int getCreateTime() {
            return createTime;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public int getPwdFlag() {
            return pwdFlag;
        }

        public String getLastLoginIp() {
            return lastLoginIp;
        }

        public int getLastLoginTime() {
            return lastLoginTime;
        }

        public String getNickname() {
            return nickname;
        }

        public int getNowTime() {
            return nowTime;
        }

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getToken() {
            return token;
        }

        public List<VipInfo> getVipList() {
            return vipList;
        }

        public void setAccountType(int accounttype) {
            accountType = accounttype;
        }

        public void setBindEmail(String bindemail) {
            bindEmail = bindemail;
        }

        public void setBindMobile(String bindmobile) {
            bindMobile = bindmobile;
        }

        public void setCreateTime(int createtime) {
            createTime = createtime;
        }

        public void setHeadPortrait(String head_portrait) {
            headPortrait = head_portrait;
        }

        /**
         * Stores the value as given; no range is enforced on pwdFlag.
         */
        public void setPwdFlag(int ispwd) {
            pwdFlag = ispwd;
        }

        public void setLastLoginIp(String lastloginip) {
            lastLoginIp = lastloginip;
        }

        public void setLastLoginTime(int lastlogintime) {
            lastLoginTime = lastlogintime;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNowTime(int nowtime) {
            nowTime = nowtime;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Inner (non-static) class, so each instance needs an enclosing UserInfoResponse2 to be
     * created, as in outer.new VipInfo().
     */
    public class VipInfo{
        private int authType;
        private int authValue;
        private int id;

        public int getAuthType() {
            return authType;
        }

        public int getAuthValue() {
            return authValue;
        }

        public int getId() {
            return id;
        }

        public void setAuthType(int auth_type) {
            this.authType = auth_type;
        }

        public void setAuthValue(int auth_value) {
            this.authValue = auth_value;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
