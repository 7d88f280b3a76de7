/*
 * Empty data type whose toString always returns "RetrieveJavaBean{}".
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 找回密码界面的数据类型 (找回密码界面无需加载数据)
 */
public class RetrieveJavaBean {

    @Override
    public String toString() {
        return "RetrieveJavaBean{}";
    }
}
