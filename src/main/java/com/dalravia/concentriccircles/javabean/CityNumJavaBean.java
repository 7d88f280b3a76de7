/*
 * Holds one region entry as a String id and a name, with plain accessors and a toString printing
 * both.
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 省 / 区 (getprovince, getArea, numbertoArea 返回的数组元素)
 */
public class CityNumJavaBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CityNumJavaBean{" + "id=" + id + ", name=" + name + "}";
    }
}
