/*
 * Holds a banner reply: an int status and a list of BannerBean pages, each with a title, an image
 * path in content and a link in url. toString prints the status followed by the list, which calls
 * each page's toString.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 轮播Banner (apinews/abcbyaid)
 */
public class BannerJavaBean {
    private int status;
    /**
     * Null if never set; a caller building a slideshow must handle null and an empty list.
     */
    private ArrayList<BannerBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<BannerBean> getData() {
        return data;
    }

    public void setData(ArrayList<BannerBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BannerJavaBean{" + "status=" + status + ", data=" + data + "}";
    }

    /**
     * 一页Banner: content为图片地址, url为点击打开的网页
     */
    public static class BannerBean {
        private String title;
        private String url;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            // Wraps each value in single quotes, so a page with a null title prints title='null'
            // and an empty title prints title=''.
            return "BannerBean{" + "title='" + title + '\'' + ", url='" + url + '\'' + ", content='" + content + '\'' + "}";
        }
    }
}
