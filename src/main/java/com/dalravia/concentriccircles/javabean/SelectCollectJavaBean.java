/*
 * Holds a favourite-status reply as three stored values with accessors and a toString; nothing is
 * derived.
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 收藏状态 (selectCollect): status 1 为已收藏, count 为收藏总数
 */
public class SelectCollectJavaBean {
    private int status;  // 1 为成功
    private String msg;
    /**
     * Stored separately from status. It is 0 until set, so an unset count and a zero total look
     * the same.
     */
    private int count;  // 收藏总数

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "SelectCollectJavaBean{" + "status=" + status + ", msg=" + msg + ", count=" + count + "}";
    }
}
