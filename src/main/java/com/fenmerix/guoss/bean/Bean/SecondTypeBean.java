/*
 * A second-level category as a code and a display name, both strings, passed through unchanged by
 * getters and setters.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * 二级分类
 */
public class SecondTypeBean {
    private String typeCode;
    private String typeName;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
