/*
 * Models a response with an int status, a message string and a nested TimePhotoBean holding two
 * image strings, a thumbnail one and a large-picture one. All of these are exposed through plain
 * getters and setters. toString on the outer bean embeds the inner bean's toString.
 */
package com.dalravia.concentriccircles.javabean;

//时刻数据JavaBean
public class TimePhotoJavaBean {

    private int status;
    private String msg;
    private TimePhotoBean data;

    /**
     * Leaves status at 0 and msg and data null until the setters run.
     */
    public TimePhotoJavaBean() {
    }

    public TimePhotoJavaBean(int status, String msg, TimePhotoBean data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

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

    public TimePhotoBean getData() {
        return data;
    }

    public void setData(TimePhotoBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so code outside the outer class needs an enclosing instance to
     * build one, as in outer.new TimePhotoBean().
     */
    public class TimePhotoBean{

        private String thumbAndroid;
        private String bigpicAndroid;

        /**
         * Both strings stay null until set.
         */
        public TimePhotoBean() {
        }

        public TimePhotoBean(String thumbAndroid, String bigpicAndroid) {
            this.thumbAndroid = thumbAndroid;
            this.bigpicAndroid = bigpicAndroid;
        }

        public String getThumbAndroid() {
            return thumbAndroid;
        }

        public void setThumbAndroid(String thumbAndroid) {
            this.thumbAndroid = thumbAndroid;
        }

        public String getBigpicAndroid() {
            return bigpicAndroid;
        }

        public void setBigpicAndroid(String bigpicAndroid) {
            this.bigpicAndroid = bigpicAndroid;
        }

        @Override
        public String toString() {
            return "TimePhotoBean{" +
                    "thumbAndroid='" + thumbAndroid + '\'' +
                    ", bigpicAndroid='" + bigpicAndroid + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // status is quoted like the strings here. An unset data prints as null through string
        // concatenation; otherwise it prints through TimePhotoBean.toString.
        return "TimePhotoJavaBean{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
