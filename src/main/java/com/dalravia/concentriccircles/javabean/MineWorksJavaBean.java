/*
 * Holds a status and a list of the user's works. Each Result has an id, title, name, description,
 * two picture address fields, litpicurl and bigpicurl, and a publish time, all as strings. Nothing
 * here derives one field from another, so each value reaches callers exactly as it was set.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 我的作品 (myPhotos)
 */
public class MineWorksJavaBean {
    private int status;
    /**
     * Null until setResult is called; the same list reference is stored and returned.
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
        return "MineWorksJavaBean{" + "status=" + status + ", " + "result=" + result + "}";
    }

    public static class Result {
        private String id;
        private String title;
        /**
         * Kept as its own field beside title; neither is filled from the other.
         */
        private String name;
        private String description;
        private String litpicurl;
        private String bigpicurl;
        /**
         * Text as received. No format is enforced here, so parse it defensively.
         */
        private String publishtime;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLitpicurl() {
            return litpicurl;
        }

        public void setLitpicurl(String litpicurl) {
            this.litpicurl = litpicurl;
        }

        public String getBigpicurl() {
            return bigpicurl;
        }

        public void setBigpicurl(String bigpicurl) {
            this.bigpicurl = bigpicurl;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        @Override
        public String toString() {
            // Prints every field, including the full description.
            return "Result{" + "id=" + id + ", " + "title=" + title + ", " + "name=" + name + ", " + "description=" + description + ", " + "litpicurl=" + litpicurl + ", " + "bigpicurl=" + bigpicurl + ", " + "publishtime=" + publishtime + "}";
        }
    }
}
