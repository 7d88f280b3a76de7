/*
 * Describes one moment entry as a flat record: a numeric id, text, a publish time, a uid and two
 * lists of picture addresses. It also carries the date and remark of its group and a boolean one.
 * Its first six fields are the same as those of the innermost TimeByuidListJavaBean item, so a
 * grouped item and this row share those six fields.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 小时光的一条 (列表项); id 为数字, 按 id 从大到小排列
 */
public class TimeByuidJavaBean {
    /**
     * Boxed Long, so it is null when unset. Comparing two ids with == tests identity, not value,
     * so use equals or compareTo when ordering.
     */
    private Long id;
    private String description;
    private String publishtime;
    private String uid;
    /**
     * Both picture lists are held by reference and are null until set; nothing here keeps their
     * sizes equal.
     */
    private ArrayList<String> array_bigpics;
    private ArrayList<String> array_litpics;
    private String date;
    private String remark;
    /**
     * False unless setOne(true) is called.
     */
    private boolean one;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ArrayList<String> getArray_bigpics() {
        return array_bigpics;
    }

    public void setArray_bigpics(ArrayList<String> array_bigpics) {
        this.array_bigpics = array_bigpics;
    }

    public ArrayList<String> getArray_litpics() {
        return array_litpics;
    }

    public void setArray_litpics(ArrayList<String> array_litpics) {
        this.array_litpics = array_litpics;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isOne() {
        return one;
    }

    public void setOne(boolean one) {
        this.one = one;
    }

    @Override
    public String toString() {
        return "TimeByuidJavaBean{" + "id=" + id + ", " + "description=" + description + ", " + "publishtime=" + publishtime + ", " + "uid=" + uid + ", " + "array_bigpics=" + array_bigpics + ", " + "array_litpics=" + array_litpics + ", " + "date=" + date + ", " + "remark=" + remark + ", " + "one=" + one + "}";
    }
}
