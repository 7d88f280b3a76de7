/*
 * Models a channel reply: an int status (1 means success), a message, and a list of SngData
 * entries that each hold one sng string. All fields are reached through plain getters and setters,
 * and toString prints the whole tree.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 频道接口返回参数对应JavaBean对象
 */

public class ChildSngJavaBean {
    /**
     * 返回的请求的状态码。1为成功
     */
    private int status;

    /**
     *  返回的请求消息。
     */
    private String msg;
    /**
     *  返回的数据，包括具体内容。
     */
    private ArrayList<SngData> data;

    public ChildSngJavaBean() {

    }

    /**
     * 频道接口返回参数对应JavaBean类
     * @param status 返回的请求的状态码。1为成功
     * @param msg 返回的请求消息。
     * @param data 返回的数据，包括具体内容。
     */
    public ChildSngJavaBean(int status, String msg, ArrayList<SngData> data) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // getData.
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    /**
     * 获取返回的请求的状态码
     * @return 返回的请求的状态码。1为成功
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置返回的请求的状态码
     * @param status  返回的请求状态码。1为成功
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取返回的请求消息
     * @return 返回的请求的消息。
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 设置返回的请求的消息文字
     * @param msg  返回的请求的消息文字
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 获取返回结果的数据
     * @return 返回的数据，包括具体内容。
     */
    public ArrayList<SngData> getData() {
        // Returns the stored list directly, or null if it was never set.
        return data;
    }

    /**
     * 设置返回请求的具体数据
     * @param data  返回的数据，包括具体内容。
     */
    public void setData(ArrayList<SngData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The data part prints through ArrayList.toString, which calls SngData.toString on each
        // entry.
        return "ChildSngJavaBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 返回结果的数据
     */
    public class SngData {
        /**
         * 频道的SNG
         */
        private String sng;

        /**
         * SngData is a non-static inner class, so each instance needs an enclosing
         * ChildSngJavaBean, as in outer.new SngData().
         */
        public SngData(){

        }

        public SngData(String sng) {
            this.sng = sng;
        }

        public String getSng() {
            return sng;
        }

        public void setSng(String sng) {
            this.sng = sng;
        }

        @Override
        public String toString() {
            return "SngData{" +
                    "sng='" + sng + '\'' +
                    '}';
        }
    }


}
