/*
 * Session data holding the access token, refresh token, account, user id and a merchant flag
 * stored as an int. There are getters only, so values stay as they were deserialized.
 */
package com.talnetra.zhaoniu.model.bean;

/**
 * 登录 / 注册 / 刷新token 返回的信息
 */
public class LoginInfo {

    private String token;
    private String refreshToken;
    private String user;//用户账号
    private int userId;
    private int isFirmUser;//是否是商家

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public int getIsFirmUser() {
        return isFirmUser;
    }
}
