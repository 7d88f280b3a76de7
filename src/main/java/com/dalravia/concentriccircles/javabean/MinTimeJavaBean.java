/*
 * Combines a user-info bean and a list of time entries, each set by its own setter. isLoaded is
 * true only once both are non-null, so the page can wait until both parts have arrived.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 小时光页面数据: 用户信息和小时光列表, 两者都到了才算加载完成
 */
public class MinTimeJavaBean {
    private UserinfoJavaBean userinfoJavaBean;
    private ArrayList<TimeByuidJavaBean> timeByuidJavaBeenList;

    public UserinfoJavaBean getUserinfoJavaBean() {
        return userinfoJavaBean;
    }

    public void setUserinfoJavaBean(UserinfoJavaBean userinfoJavaBean) {
        this.userinfoJavaBean = userinfoJavaBean;
    }

    public ArrayList<TimeByuidJavaBean> getTimeByuidJavaBeenList() {
        return timeByuidJavaBeenList;
    }

    public void setTimeByuidJavaBeenList(ArrayList<TimeByuidJavaBean> timeByuidJavaBeenList) {
        this.timeByuidJavaBeenList = timeByuidJavaBeenList;
    }

    /**
     * 用户信息和小时光列表都已获取
     */
    public boolean isLoaded() {
        // An empty list counts as loaded; only null means the list has not been set yet.
        return userinfoJavaBean != null && timeByuidJavaBeenList != null;
    }

    @Override
    public String toString() {
        return "MinTimeJavaBean{" + "userinfoJavaBean=" + userinfoJavaBean + ", " + "timeByuidJavaBeenList=" + timeByuidJavaBeenList + "}";
    }
}
