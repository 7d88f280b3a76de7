/*
 * Holds a status and a list of ExcellentWorks columns, each with an id, name, picture, picture
 * count and description. Every column field is a String, so the count arrives as text and must be
 * parsed before any arithmetic.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 每周精选的作品专栏 (pictures/workslist)
 */
public class ExcellentWorksJavaBean {
    /**
     * Unlike some other beans in this package, this one has no msg field beside the status.
     */
    private int status;
    /**
     * Null until setResult is called. The same list reference is stored and returned.
     */
    private ArrayList<ExcellentWorks> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<ExcellentWorks> getResult() {
        return result;
    }

    public void setResult(ArrayList<ExcellentWorks> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ExcellentWorksJavaBean{" + "status=" + status + ", result=" + result + "}";
    }

    /**
     * 一个作品专栏
     */
    public static class ExcellentWorks {
        private String id;
        private String name;
        private String pic;
        /**
         * Kept as a String. Integer.parseInt throws NumberFormatException on empty or non-digit
         * text, so guard before parsing.
         */
        private String picCount;
        private String description;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPicCount() {
            return picCount;
        }

        public void setPicCount(String picCount) {
            this.picCount = picCount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        @Override
        public String toString() {
            return "ExcellentWorks{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", pic='" + pic + '\'' + ", picCount='" + picCount + '\'' + ", description='" + description + '\'' + "}";
        }
    }
}
