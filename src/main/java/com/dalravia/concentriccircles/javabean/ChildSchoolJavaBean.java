/*
 * Holds a school search reply: status, message and a list of SchoolData entries, each carrying
 * just a school name. toString prints the list through each entry's toString.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 学校搜索 (searchChildrenSchool)
 */
public class ChildSchoolJavaBean {
    private int status;
    private String msg;
    /**
     * May be null or empty when nothing matched; a caller must check before showing results.
     */
    private ArrayList<SchoolData> data;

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

    public ArrayList<SchoolData> getData() {
        return data;
    }

    public void setData(ArrayList<SchoolData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ChildSchoolJavaBean{" + "status=" + status + ", msg=" + msg + ", data=" + data + "}";
    }

    /**
     * Only one field, so a list of school names is just each entry's getSchool in order.
     */
    public static class SchoolData {
        private String school;

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        @Override
        public String toString() {
            return "SchoolData{" + "school=" + school + "}";
        }
    }
}
