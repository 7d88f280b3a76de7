/*
 * Holds habit search results: a count and a list of SearchData items, each with an id, a title, a
 * creator, an int habit_ifadd and a createHabit flag. Items come either from the response or from
 * the client, as the class note says. The flag lets both kinds share one list.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 习惯搜索结果 (searchHabitbyTitle)
 */
public class SearchHabitJavaBean {
    /**
     * Stored as given and not derived from data, so it can differ from data.size().
     */
    private int count;
    private ArrayList<SearchData> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<SearchData> getData() {
        return data;
    }

    public void setData(ArrayList<SearchData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SearchHabitJavaBean{count=" + count + ", data=" + data + "}";
    }

    /**
     * 搜索到的习惯; createHabit 为客户端插入的 "创建" 条目
     */
    public static class SearchData {
        private String id;
        private String title;
        private String creator;
        /**
         * An unset value defaults to 0. The underscore spelling is matched by getHabit_ifadd and
         * setHabit_ifadd.
         */
        private int habit_ifadd;
        /**
         * False by default, so an item counts as a search hit unless this is set to true.
         */
        private boolean createHabit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public int getHabit_ifadd() {
            return habit_ifadd;
        }

        public void setHabit_ifadd(int habit_ifadd) {
            this.habit_ifadd = habit_ifadd;
        }

        public boolean isCreateHabit() {
            return createHabit;
        }

        public void setCreateHabit(boolean createHabit) {
            this.createHabit = createHabit;
        }

        @Override
        public String toString() {
            return "SearchData{id=" + id + ", title=" + title + ", creator=" + creator + ", habit_ifadd=" + habit_ifadd + ", createHabit=" + createHabit + "}";
        }
    }
}
