/*
 * Holds a column's works as a status plus a list whose element type, WorksDetail, is borrowed from
 * WorksDetailJavaBean.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 一个专栏的作品 (pictures/worksBycid)
 */
public class WorksShowJavaBean {
    private int status;
    /**
     * Null until setResult is called; the getter returns this same list.
     */
    private ArrayList<WorksDetailJavaBean.WorksDetail> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<WorksDetailJavaBean.WorksDetail> getResult() {
        return result;
    }

    public void setResult(ArrayList<WorksDetailJavaBean.WorksDetail> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "WorksShowJavaBean{" + "status=" + status + ", result=" + result + "}";
    }
}
