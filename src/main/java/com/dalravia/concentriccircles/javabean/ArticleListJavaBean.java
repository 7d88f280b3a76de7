/*
 * Holds a column's article list: status, message and a list of ArticleListBean rows. Each row has
 * an id, a title, a thumbnail, a summary and two counters. All row fields are Strings, so numbers
 * arrive as text. The outer toString prints every row through ArticleListBean.toString.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 栏目文章列表 (articleByCid)
 */
public class ArticleListJavaBean {
    private int status;  // 1 为成功
    private String msg;
    /**
     * Named list, not data as in several sibling beans; a caller reading it must use getList.
     */
    private ArrayList<ArticleListBean> list;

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

    public ArrayList<ArticleListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ArticleListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ArticleListJavaBean{" + "status=" + status + ", msg=" + msg + ", list=" + list + "}";
    }

    public static class ArticleListBean {
        private String id;
        private String title;
        private String litpic;  // 缩略图
        private String description;  // 摘要
        /**
         * Text, so parse it before arithmetic, for example Integer.parseInt("30") + 1 gives 31.
         */
        private String click;  // 浏览数
        /**
         * Also text; an empty or non-numeric value makes Integer.parseInt throw
         * NumberFormatException, so guard before parsing.
         */
        private String count_comment;  // 评论数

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getCount_comment() {
            return count_comment;
        }

        public void setCount_comment(String count_comment) {
            this.count_comment = count_comment;
        }

        @Override
        public String toString() {
            // Every field is a String, so a missing value simply prints as "null".
            return "ArticleListBean{" + "id=" + id + ", title=" + title + ", litpic=" + litpic + ", description=" + description + ", click=" + click + ", count_comment=" + count_comment + "}";
        }
    }
}
