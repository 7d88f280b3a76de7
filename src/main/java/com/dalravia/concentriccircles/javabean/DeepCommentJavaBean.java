/*
 * Holds the result of replying to a comment as a status and message pair, read and written only
 * through its getters and setters.
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 回复评论 (addDeepComment)
 */
public class DeepCommentJavaBean {
    private int status;  // 1 为成功
    private String msg;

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

    @Override
    public String toString() {
        // A null msg is printed as the bare text null, with no quotes.
        return "DeepCommentJavaBean{" + "status=" + status + ", msg=" + msg + "}";
    }
}
