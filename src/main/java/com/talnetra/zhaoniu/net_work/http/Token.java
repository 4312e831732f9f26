/*
 * Access and refresh token pair, read-only through getters.
 */
package com.talnetra.zhaoniu.net_work.http;

public class Token {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
