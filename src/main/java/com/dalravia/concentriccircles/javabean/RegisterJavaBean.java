/*
 * Empty data type whose toString always returns "RegisterJavaBean{}".
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 注册界面的数据类型 (注册界面无需加载数据)
 */
public class RegisterJavaBean {

    @Override
    public String toString() {
        return "RegisterJavaBean{}";
    }
}
