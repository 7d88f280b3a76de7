/*
 * Holds the reply for a single child: an int status plus one nested BabyData record. The record
 * has eleven String fields covering name, sex, birth date in two forms, region, age, weight,
 * height, avatar path and creation time. It has no id field, so a caller that needs the child's id
 * must keep it from the request. toString dumps the status and then the record.
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 一个孩子的信息 (getBabyByid)
 */
public class BabyDataJavaBean {
    /**
     * Primitive, so a reply without a status reads 0.
     */
    private int status;
    /**
     * Null if the reply had no record; check before calling its getters.
     */
    private BabyData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BabyData getData() {
        return data;
    }

    public void setData(BabyData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BabyDataJavaBean{" + "status=" + status + ", " + "data=" + data + "}";
    }

    /**
     * Unlike BabyListJavaBean.BabyData, this record has no id, userid or provinceid, so it cannot
     * be copied field for field into BabyDataSerializable without those three coming from
     * elsewhere.
     */
    public static class BabyData {
        private String realname;
        private String sex;
        private String birthday;
        private String province;
        private String area;
        /**
         * Age, weight and height are Strings, so any numeric use needs parsing;
         * Double.parseDouble("3.5") gives 3.5.
         */
        private String age;
        private String weight;
        private String height;
        private String headimgurl;
        private String addtime;
        /**
         * A second form of the birth date next to birthday; nothing here derives one from the
         * other, so both must be set separately.
         */
        private String birthdaystring;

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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getBirthdaystring() {
            return birthdaystring;
        }

        public void setBirthdaystring(String birthdaystring) {
            this.birthdaystring = birthdaystring;
        }

        @Override
        public String toString() {
            // Lists all eleven fields in declaration order, with unset ones shown as "null".
            return "BabyData{" + "realname=" + realname + ", " + "sex=" + sex + ", " + "birthday=" + birthday + ", " + "province=" + province + ", " + "area=" + area + ", " + "age=" + age + ", " + "weight=" + weight + ", " + "height=" + height + ", " + "headimgurl=" + headimgurl + ", " + "addtime=" + addtime + ", " + "birthdaystring=" + birthdaystring + "}";
        }
    }
}
