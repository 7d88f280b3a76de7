/*
 * Holds one child's full record as fourteen String fields and implements Serializable, so Java
 * serialization can write the whole object. Its field set matches BabyListJavaBean.BabyData name
 * for name. Copying a list entry into it is therefore one setter call per getter, with nothing
 * derived. All state is plain strings with no validation, so any value, including null, is
 * accepted as given.
 */
package com.dalravia.concentriccircles.javabean;

import java.io.Serializable;

/**
 * 一个孩子的信息, 放进 Bundle 用
 */
public class BabyDataSerializable implements Serializable {
    /**
     * Every field is a String, and String is Serializable, so nothing here blocks writing the
     * object out.
     */
    private String id;
    private String userid;
    private String sex;
    private String realname;
    private String birthday;
    private String province;
    private String area;
    private String age;
    private String weight;
    private String height;
    private String headimgurl;
    private String addtime;
    /**
     * Region code kept next to the province name; the two are set separately and never checked
     * against each other.
     */
    private String provinceid;
    private String birthdaystring;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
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

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    /**
     * Same pairing as in the list record: birthday and birthdaystring are both stored as given,
     * with no conversion between them.
     */
    public String getBirthdaystring() {
        return birthdaystring;
    }

    public void setBirthdaystring(String birthdaystring) {
        this.birthdaystring = birthdaystring;
    }

    @Override
    public String toString() {
        // Prints all fourteen fields in declaration order; null fields print as "null".
        return "BabyDataSerializable{" + "id=" + id + ", " + "userid=" + userid + ", " + "sex=" + sex + ", " + "realname=" + realname + ", " + "birthday=" + birthday + ", " + "province=" + province + ", " + "area=" + area + ", " + "age=" + age + ", " + "weight=" + weight + ", " + "height=" + height + ", " + "headimgurl=" + headimgurl + ", " + "addtime=" + addtime + ", " + "provinceid=" + provinceid + ", " + "birthdaystring=" + birthdaystring + "}";
    }
}
