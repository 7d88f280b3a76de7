/*
 * Carries only the status of a user-info edit. With no message field, callers judge the outcome
 * from that int alone.
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 用户信息修改 (postAppuserByid)
 */
public class InfoEditJavaBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "InfoEditJavaBean{" + "status=" + status + "}";
    }
}
