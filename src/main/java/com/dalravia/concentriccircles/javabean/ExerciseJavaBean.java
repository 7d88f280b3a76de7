/*
 * Holds a status and a list of activities. Each Result keeps its id, name, picture, area, count
 * and link as strings, and its begin and end times as long Unix seconds, as the class comment
 * states. Because the times are in seconds, callers multiply them by 1000 before building a
 * java.util.Date or comparing them with System.currentTimeMillis.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 活动列表 (Activitys/listBytype)
 */
public class ExerciseJavaBean {
    private int status;
    /**
     * Null until setResult is called; stored by reference, without a copy.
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
        return "ExerciseJavaBean{" + "status=" + status + ", result=" + result + "}";
    }

    /**
     * 一个活动: begintime/endtime为Unix秒
     */
    public static class Result {
        private String id;
        private String name;
        private String pic;
        private String areacn;
        /**
         * Held as text; parse it before doing any arithmetic.
         */
        private String numbers;
        private String url;
        /**
         * In milliseconds this exceeds int range, so use 1000L. For example, 1,500,000,000 s times
         * 1000L gives 1,500,000,000,000 ms.
         */
        private long begintime;
        /**
         * Same unit as begintime, so the two compare directly without conversion.
         */
        private long endtime;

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

        public String getAreacn() {
            return areacn;
        }

        public void setAreacn(String areacn) {
            this.areacn = areacn;
        }

        public String getNumbers() {
            return numbers;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getBegintime() {
            return begintime;
        }

        public void setBegintime(long begintime) {
            this.begintime = begintime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        @Override
        public String toString() {
            // The two times print as raw second counts, not as formatted dates.
            return "Result{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", pic='" + pic + '\'' + ", areacn='" + areacn + '\'' + ", numbers='" + numbers + '\'' + ", url='" + url + '\'' + ", begintime=" + begintime + ", endtime=" + endtime + "}";
        }
    }
}
