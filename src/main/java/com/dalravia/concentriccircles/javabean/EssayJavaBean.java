/*
 * Holds a detail response whose data is a list of EssayBean entries, each with an id, a column id,
 * a title, an HTML body and one nested Ad. Data is nested three levels deep, from the outer bean
 * to EssayBean to Ad, and every level is a mutable holder with getters and setters. Nothing here
 * checks the outer status or the ad status, so callers decide whether to show the article and the
 * ad.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 推荐文章/话题详情 (articleByid)
 */
public class EssayJavaBean {
    private int status;  // 1 为成功
    private String msg;
    /**
     * A list even for a single article, which then arrives as one element. A null or empty list
     * leaves nothing to show.
     */
    private ArrayList<EssayBean> data;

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

    public ArrayList<EssayBean> getData() {
        return data;
    }

    public void setData(ArrayList<EssayBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "EssayJavaBean{" + "status=" + status + ", msg=" + msg + ", data=" + data + "}";
    }

    public static class EssayBean {
        private String id;
        private String cid;  // 栏目
        private String title;
        private String content;  // HTML 正文
        /**
         * Null when setAd was never called, so check it before reading its status.
         */
        private Ad ad;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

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

        public Ad getAd() {
            return ad;
        }

        public void setAd(Ad ad) {
            this.ad = ad;
        }

        @Override
        public String toString() {
            // Includes the whole HTML body, so the printed text can be very long.
            return "EssayBean{" + "id=" + id + ", cid=" + cid + ", title=" + title + ", content=" + content + ", ad=" + ad + "}";
        }

        /**
         * 广告 (status 1 显示)
         */
        public static class Ad {
            private int status;  // 1 显示
            private String title;
            private String content;  // 广告图片地址
            private String url;  // 广告链接

            /**
             * The status is an int, unlike the String id fields, so it can be compared with 1
             * directly.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                return "Ad{" + "status=" + status + ", title=" + title + ", content=" + content + ", url=" + url + "}";
            }
        }
    }
}
