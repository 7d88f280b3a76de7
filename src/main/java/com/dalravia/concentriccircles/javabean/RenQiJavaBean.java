/*
 * Wraps a popularity-chart response: an int status and a list of Result items, each a picture
 * address and a title. The status is 0 until it is set.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 热门推荐/人气榜 (pictures/renqi)
 */
public class RenQiJavaBean {
    private int status;
    /**
     * Null until setResult is called; the getter returns the stored list itself, not a copy.
     */
    private ArrayList<Result> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "RenQiJavaBean{" + "status=" + status + ", result=" + result + "}";
    }

    /**
     * 一张人气图片
     */
    public static class Result {
        private String pic;
        private String title;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Unlike the outer toString, this one wraps pic and title in single quotes, so a null
            // field prints as 'null'.
            return "Result{" + "pic='" + pic + '\'' + ", title='" + title + '\'' + "}";
        }
    }
}
