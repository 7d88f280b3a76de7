/*
 * Carries the reply list of the message center: a status and a list of ReplyData rows, each
 * holding a title, content, a time text, a jump flag and an article id. Values are stored as
 * received, and addtime stays a string that is never parsed here.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 消息中心: 回复列表 (getNoticeByuid type 2)
 */
public class ReplyJavaBean {
    private int status;
    /**
     * Null until setData is called, so callers must check it before iterating; the getter returns
     * this same list.
     */
    private ArrayList<ReplyData> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<ReplyData> getData() {
        return data;
    }

    public void setData(ArrayList<ReplyData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ReplyJavaBean{" + "status=" + status + ", data=" + data + "}";
    }

    public static class ReplyData {
        private String title;
        private String content;
        private String addtime;
        /**
         * 1: 点击跳转到文章
         */
        private int ifjump;
        /**
         * Stored as text, so any id form is kept verbatim; nothing here ties it to ifjump.
         */
        private String articleid;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public int getIfjump() {
            return ifjump;
        }

        public void setIfjump(int ifjump) {
            this.ifjump = ifjump;
        }

        public String getArticleid() {
            return articleid;
        }

        public void setArticleid(String articleid) {
            this.articleid = articleid;
        }

        @Override
        public String toString() {
            return "ReplyData{" + "title=" + title + ", content=" + content + ", addtime=" + addtime + ", ifjump=" + ifjump + ", articleid=" + articleid + "}";
        }
    }
}
