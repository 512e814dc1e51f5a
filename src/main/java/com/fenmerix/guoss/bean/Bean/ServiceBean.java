/*
 * Carries the service-terms text in desc, with only a getter and setter.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * 服务条款
 */
public class ServiceBean {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
