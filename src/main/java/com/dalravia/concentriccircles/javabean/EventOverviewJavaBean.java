/*
 * Wraps a single Data object that holds an activity's id, its title and two page addresses, about
 * and add. There is no status field, so a null data is the only sign of an empty answer.
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 活动网址 (indexurl/aurl): about 活动介绍页, add 作品提交页
 */
public class EventOverviewJavaBean {
    /**
     * Null until setData is called; check it before reading the addresses.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "EventOverviewJavaBean{" + "data=" + data + "}";
    }

    /**
     * 活动的网址和标题
     */
    public static class Data {
        private String about;
        private String actid;
        private String acttitle;
        private String add;

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getActid() {
            return actid;
        }

        public void setActid(String actid) {
            this.actid = actid;
        }

        public String getActtitle() {
            return acttitle;
        }

        public void setActtitle(String acttitle) {
            this.acttitle = acttitle;
        }

        public String getAdd() {
            return add;
        }

        public void setAdd(String add) {
            this.add = add;
        }

        @Override
        public String toString() {
            // Quotes each value, so an empty string prints as '' and a null prints as 'null'.
            return "Data{" + "about='" + about + '\'' + ", actid='" + actid + '\'' + ", acttitle='" + acttitle + '\'' + ", add='" + add + '\'' + "}";
        }
    }
}
