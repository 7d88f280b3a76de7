/*
 * Holds a list response made of a status, a message and a list of Education items, each with an
 * id, a title and a thumbnail as strings. The outer bean stores the list it is given in setList
 * and returns that same reference from getList, so changing the list outside the bean also changes
 * what the bean holds.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 科普知识列表 (articleByCid, cid 38)
 */
public class EducationJavaBean {
    private int status;  // 1 为成功
    private String msg;
    /**
     * Null until setList is called, so check for null before iterating.
     */
    private ArrayList<Education> list;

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

    public ArrayList<Education> getList() {
        return list;
    }

    public void setList(ArrayList<Education> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "EducationJavaBean{" + "status=" + status + ", msg=" + msg + ", list=" + list + "}";
    }

    /**
     * One entry of the list. The id is a String, so compare ids with equals rather than as
     * numbers.
     */
    public static class Education {
        private String id;
        private String title;
        private String litpic;  // 缩略图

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
            return "Education{" + "id=" + id + ", title=" + title + ", litpic=" + litpic + "}";
        }
    }
}
