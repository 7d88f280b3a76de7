/*
 * Holds a status and the list of collected activities. Each Result carries id, name, picture,
 * area, count, begin and end times and link, all as strings. It matches ExerciseJavaBean.Result
 * field for field, except that begintime and endtime are Strings here rather than longs. Code that
 * moves data between the two types must therefore parse or format those times.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 收藏的活动 (activityMycollect)
 */
public class MineCollectExerciseJavaBean {
    private int status;
    /**
     * Null until setResult is called; the same list is stored, with no copy.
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
        return "MineCollectExerciseJavaBean{" + "status=" + status + ", " + "result=" + result + "}";
    }

    public static class Result {
        private String id;
        private String name;
        private String pic;
        private String areacn;
        /**
         * Held as text; parse it before doing arithmetic.
         */
        private String numbers;
        /**
         * A String, not a long. Long.parseLong throws NumberFormatException on empty or non-digit
         * text.
         */
        private String begintime;
        private String endtime;
        private String url;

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

        public String getBegintime() {
            return begintime;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Times print as the raw strings they hold.
            return "Result{" + "id=" + id + ", " + "name=" + name + ", " + "pic=" + pic + ", " + "areacn=" + areacn + ", " + "numbers=" + numbers + ", " + "begintime=" + begintime + ", " + "endtime=" + endtime + ", " + "url=" + url + "}";
        }
    }
}
