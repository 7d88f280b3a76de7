/*
 * Holds the result of a third-party login check: an int status and, when the account is already
 * bound, a Userinfo with that user's id. Callers read status first and use userinfo only when the
 * status marks a bound account, since userinfo may otherwise be null.
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 第三方登录(loginAuthAndroid)返回参数对应JavaBean对象
 */
public class LoginAuthiOSJavaBean {
    /**
     * 返回的请求的状态码。1为该第三方账号已绑定用户
     */
    private int status;
    /**
     * 已绑定的用户
     */
    private Userinfo userinfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns null when setUserinfo was never called, so check status or null before calling
     * getId.
     */
    public Userinfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(Userinfo userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public String toString() {
        return "LoginAuthiOSJavaBean{" +
                "status=" + status +
                ", userinfo=" + userinfo +
                '}';
    }

    /**
     * 用户信息
     */
    public static class Userinfo {
        /**
         * 用户id
         */
        private String id;

        /**
         * The id is a String, so compare it with equals.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "Userinfo{" +
                    "id='" + id + '\'' +
                    '}';
        }
    }
}
