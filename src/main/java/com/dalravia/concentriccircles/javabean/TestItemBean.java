/*
 * Holds placeholder list-item data as public fields preset to fixed strings and one mipmap
 * resource id, so every instance starts with identical values.
 */
package com.dalravia.concentriccircles.javabean;

import com.dalravia.concentriccircles.R;

public class TestItemBean {
    public String text="测试数据,测试数据!";
    public int image=R.mipmap.about;
    public String text_one="text_one";
    public String text_two="text_two";
    public String contributionTitle="这是标题";
    public String contributionNumber="1123";
    public String contributionStatus="已结束";
    public String time="昨天";
    public String timeA="04";
    public String timeB="7月";

}
