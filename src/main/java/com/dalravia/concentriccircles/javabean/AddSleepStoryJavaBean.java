/*
 * Holds a list of habit entries, each with an id, a title, a count kept as text and an int flag.
 * The outer toString prints the list with the list's own toString, which calls each entry's
 * toString.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.List;

/**
 * 热门习惯列表 (getHotHabits)
 */
public class AddSleepStoryJavaBean {
    /**
     * The getter hands back this same list and the setter stores the caller's reference, so edits
     * on either side show up in the bean.
     */
    private List<SleepStoryData> data;

    public List<SleepStoryData> getData() {
        return data;
    }

    public void setData(List<SleepStoryData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AddSleepStoryJavaBean{data=" + data + "}";
    }

    /**
     * 热门习惯: habit_common 使用人数, habit_ifadd 1 已添加
     */
    public static class SleepStoryData {
        private String id;
        private String title;
        /**
         * Kept as a String, so a caller must parse it, for example Integer.parseInt("12") gives
         * 12, before comparing or adding counts.
         */
        private String habit_common;
        /**
         * An unset value reads 0, which is not the 1 that marks an added entry.
         */
        private int habit_ifadd;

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

        public String getHabit_common() {
            return habit_common;
        }

        public void setHabit_common(String habit_common) {
            this.habit_common = habit_common;
        }

        public int getHabit_ifadd() {
            return habit_ifadd;
        }

        public void setHabit_ifadd(int habit_ifadd) {
            this.habit_ifadd = habit_ifadd;
        }

        @Override
        public String toString() {
            return "SleepStoryData{id=" + id + ", title=" + title + ", habit_common=" + habit_common + ", habit_ifadd=" + habit_ifadd + "}";
        }
    }
}
