/*
 * An empty marker type with no fields, whose toString always returns the fixed text
 * LoginJavaBean{}.
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 登录界面的数据类型 (登录界面无需加载数据)
 */
public class LoginJavaBean {

    @Override
    public String toString() {
        return "LoginJavaBean{}";
    }
}
