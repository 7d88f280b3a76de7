package com.dalravia.concentriccircles.utils;

/**
 * 授权令牌: the token the server gave at the last login.
 */
public class TokenUtils {

    public static String getToken() {
        return UserinfoUtils.getToken();
    }
}
