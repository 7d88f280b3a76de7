/*
 * Holds a status and a list of notices, each made of a title, a content and an add time, all as
 * strings. The add time is kept as received text, so any date formatting falls to the caller.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 消息中心: 通知列表 (getNoticeByuid type 1)
 */
public class InformationJavaBean {
    private int status;
    /**
     * Null until setData is called; the stored list is the same one the caller passed in.
     */
    private ArrayList<InformationData> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<InformationData> getData() {
        return data;
    }

    public void setData(ArrayList<InformationData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "InformationJavaBean{" + "status=" + status + ", data=" + data + "}";
    }

    public static class InformationData {
        private String title;
        private String content;
        /**
         * Kept as text, and its format is not checked here.
         */
        private String addtime;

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

        @Override
        public String toString() {
            // A null field is printed as the text null.
            return "InformationData{" + "title=" + title + ", content=" + content + ", addtime=" + addtime + "}";
        }
    }
}
