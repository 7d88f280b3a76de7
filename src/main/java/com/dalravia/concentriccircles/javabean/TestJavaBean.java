/*
 * Wraps one public string, preset to fixed text unless the second constructor replaces it.
 */
package com.dalravia.concentriccircles.javabean;

public class TestJavaBean {
    public String str="这是测试数据";

    public TestJavaBean(){}
    public TestJavaBean(String str){
        this.str=str;
    }

}
