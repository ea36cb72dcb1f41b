/*
 * A login reply: BaseResp's code and message, plus the user record, which stays null when the
 * reply carries none.
 */
package com.bravotra.baselib.model.entity;

/**
 * 登录（账号或虚拟账号）的应答，带回用户信息
 */
public class LoginResp extends BaseResp {

    private UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
