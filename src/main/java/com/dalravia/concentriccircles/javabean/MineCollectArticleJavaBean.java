/*
 * Holds a status and a list of collected articles, each with an id, a title and a thumbnail as
 * strings. Its Result has the same three fields as EducationJavaBean.Education but is a separate
 * type, so neither can be passed where the other is expected.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 收藏的文章 (articleMycollect)
 */
public class MineCollectArticleJavaBean {
    private int status;
    /**
     * Null until setList is called; stored and returned by reference.
     */
    private ArrayList<Result> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<Result> getList() {
        return list;
    }

    public void setList(ArrayList<Result> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MineCollectArticleJavaBean{" + "status=" + status + ", " + "list=" + list + "}";
    }

    public static class Result {
        private String id;
        private String title;
        private String litpic;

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

        @Override
        public String toString() {
            // A null field is printed as the text null.
            return "Result{" + "id=" + id + ", " + "title=" + title + ", " + "litpic=" + litpic + "}";
        }
    }
}
