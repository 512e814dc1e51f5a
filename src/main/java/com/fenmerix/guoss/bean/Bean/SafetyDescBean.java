/*
 * Carries a single description text in desc, with only a getter and setter.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * 隐私政策等说明文档
 */
public class SafetyDescBean {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
