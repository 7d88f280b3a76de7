/*
 * Holds the reply for one child's profile: status, message and one BabyData record. The record has
 * nine String fields: id, name, sex, two birth-date forms, province, area, and two further text
 * fields, sng and school. It has no age, weight, height or avatar fields, so it is not
 * interchangeable with the other child records. toString prints the status, message and record.
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 一个孩子的信息 (getBabyByid), 含常去少年宫和学校
 */
public class ChildInfoJavaBean {
    /**
     * Primitive, so it reads 0 when unset.
     */
    private int status;
    private String msg;
    /**
     * Null if the reply carried no record; check before reading any field.
     */
    private BabyData data;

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

    public BabyData getData() {
        return data;
    }

    public void setData(BabyData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ChildInfoJavaBean{" + "status=" + status + ", msg=" + msg + ", data=" + data + "}";
    }

    /**
     * This is a separate type from BabyDataJavaBean.BabyData and BabyListJavaBean.BabyData despite
     * the shared simple name, so imports must name the outer class.
     */
    public static class BabyData {
        private String id;
        private String realname;
        private String sex;
        private String birthday;
        private String birthdaystring;
        private String province;
        private String area;
        /**
         * Plain text stored and returned as given, with no lookup or validation here.
         */
        private String sng;
        /**
         * The school name as text; ChildSchoolJavaBean.SchoolData carries a field of the same
         * name, so a search result can be copied straight into it.
         */
        private String school;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthdaystring() {
            return birthdaystring;
        }

        public void setBirthdaystring(String birthdaystring) {
            this.birthdaystring = birthdaystring;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getSng() {
            return sng;
        }

        public void setSng(String sng) {
            this.sng = sng;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        @Override
        public String toString() {
            // All nine fields print in declaration order, each unset one as "null".
            return "BabyData{" + "id=" + id + ", realname=" + realname + ", sex=" + sex + ", birthday=" + birthday + ", birthdaystring=" + birthdaystring + ", province=" + province + ", area=" + area + ", sng=" + sng + ", school=" + school + "}";
        }
    }
}
