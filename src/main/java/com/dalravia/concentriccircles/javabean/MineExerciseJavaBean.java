/*
 * Holds a status and a list of the user's own activities. Each Result wraps one Detail instead of
 * holding fields itself, so readers call result.get(i).getDetail() before reading any field. A
 * Result whose detail was never set returns null there. Detail has the same fields as the
 * collected-activity Result, except that its picture field is named picAll instead of pic. Times
 * and counts are kept as strings.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 我的活动 (myown)
 */
public class MineExerciseJavaBean {
    private int status;
    /**
     * Null until setResult is called; stored by reference.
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
        return "MineExerciseJavaBean{" + "status=" + status + ", " + "result=" + result + "}";
    }

    public static class Result {
        /**
         * The only field of Result; all activity data sits one level down, in Detail.
         */
        private Detail detail;

        public Detail getDetail() {
            return detail;
        }

        public void setDetail(Detail detail) {
            this.detail = detail;
        }

        @Override
        public String toString() {
            return "Result{" + "detail=" + detail + "}";
        }

        public static class Detail {
            private String id;
            private String name;
            /**
             * Named picAll, not pic as in the other activity beans, so shared display code must
             * call this getter.
             */
            private String picAll;
            private String areacn;
            private String numbers;
            /**
             * Held as text, like endtime; parse it before comparing or converting.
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

            public String getPicAll() {
                return picAll;
            }

            public void setPicAll(String picAll) {
                this.picAll = picAll;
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
                // Prints every Detail field, in declaration order.
                return "Detail{" + "id=" + id + ", " + "name=" + name + ", " + "picAll=" + picAll + ", " + "areacn=" + areacn + ", " + "numbers=" + numbers + ", " + "begintime=" + begintime + ", " + "endtime=" + endtime + ", " + "url=" + url + "}";
            }
        }
    }
}
