/*
 * Holds the reply to posting a comment: an int status and a text message, with plain accessors and
 * a toString for logging; a null msg prints as "msg=null".
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 发表评论 (addComment)
 */
public class AddCommentJavaBean {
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
        return "AddCommentJavaBean{" + "status=" + status + ", msg=" + msg + "}";
    }
}
