/*
 * Holds the reply to creating a habit: an int status plus a nested Data object whose only field is
 * the new habit's id as a string.
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 创建习惯 (AddHabit)
 */
public class AddHabitJavaBean {
    /**
     * Primitive, so it reads 0 whenever no value was set, never null.
     */
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Delegates to Data.toString, so a missing data object prints as "data=null".
        return "AddHabitJavaBean{status=" + status + ", data=" + data + "}";
    }

    public static class Data {
        private String habitid;

        public String getHabitid() {
            return habitid;
        }

        public void setHabitid(String habitid) {
            this.habitid = habitid;
        }

        @Override
        public String toString() {
            return "Data{habitid=" + habitid + "}";
        }
    }
}
