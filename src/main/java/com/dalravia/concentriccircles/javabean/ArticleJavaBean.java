/*
 * Holds an article-detail reply: status and message plus a list of Data entries. Each Data entry
 * carries an id, a title, a thumbnail path and an optional nested Ad. The toString methods chain
 * from the outer bean through each Data into its Ad. A full dump therefore reads like
 * ArticleJavaBean{status=1, msg=..., data=[Data{id=..., ad=Ad{status=1, ...}}]}.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 文章详情 (articleByid)
 */
public class ArticleJavaBean {
    private int status;  // 1 为成功
    private String msg;
    /**
     * The detail arrives as a list, so a caller must check for null and for an empty list before
     * indexing into it.
     */
    private ArrayList<Data> data;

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

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ArticleJavaBean{" + "status=" + status + ", msg=" + msg + ", data=" + data + "}";
    }

    public static class Data {
        private String id;
        private String title;
        private String litpic;  // 缩略图
        /**
         * Null when no ad object was set; check it before reading its status or url.
         */
        private Ad ad;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public Ad getAd() {
            return ad;
        }

        public void setAd(Ad ad) {
            this.ad = ad;
        }

        @Override
        public String toString() {
            // A null ad prints as "ad=null" instead of failing, because string concatenation turns
            // a null reference into the text "null".
            return "Data{" + "id=" + id + ", title=" + title + ", litpic=" + litpic + ", ad=" + ad + "}";
        }

        /**
         * 广告 (status 1 显示)
         */
        public static class Ad {
            /**
             * Primitive, so an unset ad reads status 0 and does not match the value 1.
             */
            private int status;  // 1 显示
            private String title;
            private String content;  // 广告图片地址
            private String url;  // 广告链接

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
