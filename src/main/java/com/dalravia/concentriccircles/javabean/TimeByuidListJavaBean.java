/*
 * Models a moments list response in three levels. At the top is a status, then TimeByuidData
 * groups, each with a date, a remark and a list. Inside each group are TimeByuidList items with an
 * id, text, a publish time, a uid and picture lists. Data moves only through setters and getters.
 * Each toString nests the one below it, so printing the root prints every group and item.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 小时光列表 (listlittletimeByuid): 按日期分组
 */
public class TimeByuidListJavaBean {
    private int status;
    /**
     * Null until setData is called. An empty list and an unset one differ, so check for null
     * before reading the size.
     */
    private ArrayList<TimeByuidData> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<TimeByuidData> getData() {
        return data;
    }

    public void setData(ArrayList<TimeByuidData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TimeByuidListJavaBean{" + "status=" + status + ", " + "data=" + data + "}";
    }

    /**
     * Static nested, so groups can be built without an outer bean. Its date and remark apply to
     * every item in its list.
     */
    public static class TimeByuidData {
        private String remark;
        private String date;
        /**
         * Held by reference; the getter returns this list, not a copy.
         */
        private ArrayList<TimeByuidList> list;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public ArrayList<TimeByuidList> getList() {
            return list;
        }

        public void setList(ArrayList<TimeByuidList> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "TimeByuidData{" + "remark=" + remark + ", " + "date=" + date + ", " + "list=" + list + "}";
        }

        /**
         * Nested one level deeper than TimeByuidData and also static. It lacks the date, remark
         * and one fields that TimeByuidJavaBean has.
         */
        public static class TimeByuidList {
            /**
             * Boxed Long, so it is null when unset, and == between two ids compares references,
             * not numbers.
             */
            private Long id;
            private String description;
            private String publishtime;
            private String uid;
            /**
             * Null until set. The big and small picture lists are separate, and their sizes are
             * never checked against each other.
             */
            private ArrayList<String> array_bigpics;
            private ArrayList<String> array_litpics;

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

            @Override
            public String toString() {
                return "TimeByuidList{" + "id=" + id + ", " + "description=" + description + ", " + "publishtime=" + publishtime + ", " + "uid=" + uid + ", " + "array_bigpics=" + array_bigpics + ", " + "array_litpics=" + array_litpics + "}";
            }
        }
    }
}
