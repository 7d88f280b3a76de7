/*
 * Holds a status and a list of day strings for a habit's sign-ins, with accessors and a toString.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.List;

/**
 * 习惯的打卡日期 (habitRecordByjoinid), 每项 yyyyMMdd
 */
public class SignCalendarJavaBean {
    private int status;
    /**
     * The strings are kept unparsed; the list is null until setData is called.
     */
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SignCalendarJavaBean{status=" + status + ", data=" + data + "}";
    }
}
