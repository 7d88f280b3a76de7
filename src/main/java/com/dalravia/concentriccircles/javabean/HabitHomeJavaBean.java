/*
 * Holds a user's habits as a status, a HabitBean with the habit list and summary figures, and two
 * sign-in ints that, per the class comment, come from a separate sign-in call. A bean can
 * therefore be filled in two steps: first setData, then the sign-in setters. Until the second
 * step, both ints stay at their default of 0. Each HabitListBean carries its progress as a double
 * fraction, its alarm as HHmm text, its period bounds as Unix-second strings and its reminder
 * weekdays as a comma-separated string. OtherBean adds the today and month counts and an overall
 * completion fraction.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 我的习惯 (getHabitByuid); sign_done / sign_if_done 由签到接口 (getSignin) 填入
 */
public class HabitHomeJavaBean {
    private int status;
    /**
     * Null until setData is called. It carries both the habit list and the summary.
     */
    private HabitBean data;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real 0.
     */
    private int sign_done;
    /**
     * Also defaults to 0 until the sign-in result is copied in.
     */
    private int sign_if_done;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public HabitBean getData() {
        return data;
    }

    public void setData(HabitBean data) {
        this.data = data;
    }

    public int getSign_done() {
        return sign_done;
    }

    public void setSign_done(int sign_done) {
        this.sign_done = sign_done;
    }

    public int getSign_if_done() {
        return sign_if_done;
    }

    public void setSign_if_done(int sign_if_done) {
        this.sign_if_done = sign_if_done;
    }

    @Override
    public String toString() {
        return "HabitHomeJavaBean{status=" + status + ", data=" + data + ", sign_done=" + sign_done + ", sign_if_done=" + sign_if_done + "}";
    }

    public static class HabitBean {
        /**
         * Null until setList is called; the same list is stored and returned without a copy.
         */
        private ArrayList<HabitListBean> list;
        private OtherBean other;

        public ArrayList<HabitListBean> getList() {
            return list;
        }

        public void setList(ArrayList<HabitListBean> list) {
            this.list = list;
        }

        public OtherBean getOther() {
            return other;
        }

        public void setOther(OtherBean other) {
            this.other = other;
        }

        @Override
        public String toString() {
            return "HabitBean{list=" + list + ", other=" + other + "}";
        }

        /**
         * 用户的一个习惯: 进度 habit_done_bili 0..1, 提醒时间 alarm (HHmm), 周期 begintime/endtime (Unix 秒), weeks 提醒的星期 (0 周日 .. 6 周六, 逗号分隔)
         */
        public static class HabitListBean {
            private String id;
            private String uid;
            private String habitid;
            private String habitTitle;
            private String habitCommon;
            /**
             * Text, not a number; parse it before comparing or computing with it.
             */
            private String habitDone;
            /**
             * A fraction from 0 to 1. Multiply by 100 for a percentage: 0.35 gives 35.
             */
            private double habit_done_bili;
            /**
             * Four-digit HHmm text. For "0730", parsing substring(0, 2) gives hour 7 and parsing
             * substring(2) gives minute 30.
             */
            private String alarm;
            /**
             * Unix seconds held as text, unlike the long times in ExerciseJavaBean.Result. Use
             * Long.parseLong, then multiply by 1000L for milliseconds.
             */
            private String begintime;
            private String endtime;
            /**
             * Day numbers separated by commas, from 0 for Sunday to 6 for Saturday. Splitting
             * "1,3,5" on commas gives Monday, Wednesday and Friday. java.util.Calendar numbers
             * Sunday as 1, so add 1 before comparing with DAY_OF_WEEK.
             */
            private String weeks;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getHabitid() {
                return habitid;
            }

            public void setHabitid(String habitid) {
                this.habitid = habitid;
            }

            public String getHabitTitle() {
                return habitTitle;
            }

            public void setHabitTitle(String habitTitle) {
                this.habitTitle = habitTitle;
            }

            public String getHabitCommon() {
                return habitCommon;
            }

            public void setHabitCommon(String habitCommon) {
                this.habitCommon = habitCommon;
            }

            public String getHabitDone() {
                return habitDone;
            }

            public void setHabitDone(String habitDone) {
                this.habitDone = habitDone;
            }

            public double getHabit_done_bili() {
                return habit_done_bili;
            }

            public void setHabit_done_bili(double habit_done_bili) {
                this.habit_done_bili = habit_done_bili;
            }

            public String getAlarm() {
                return alarm;
            }

            public void setAlarm(String alarm) {
                this.alarm = alarm;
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

            public String getWeeks() {
                return weeks;
            }

            public void setWeeks(String weeks) {
                this.weeks = weeks;
            }

            @Override
            public String toString() {
                return "HabitListBean{id=" + id + ", uid=" + uid + ", habitid=" + habitid + ", habitTitle=" + habitTitle + ", habitCommon=" + habitCommon + ", habitDone=" + habitDone + ", habit_done_bili=" + habit_done_bili + ", alarm=" + alarm + ", begintime=" + begintime + ", endtime=" + endtime + ", weeks=" + weeks + "}";
            }
        }

        /**
         * 今日习惯数, 本月打卡数, 总完成度 finish 0..1
         */
        public static class OtherBean {
            /**
             * Both counts are strings; parse them with Integer.parseInt before adding or
             * comparing.
             */
            private String today;
            private String month;
            /**
             * Uses the same 0 to 1 scale as habit_done_bili, so 0.8 shows as 80 percent.
             */
            private double finish;

            public String getToday() {
                return today;
            }

            public void setToday(String today) {
                this.today = today;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public double getFinish() {
                return finish;
            }

            public void setFinish(double finish) {
                this.finish = finish;
            }

            @Override
            public String toString() {
                return "OtherBean{today=" + today + ", month=" + month + ", finish=" + finish + "}";
            }
        }
    }
}
