/*
 * Holds one named parameter as three strings, code, name and value, and Gson leaves each one null
 * when its key is missing.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * 二维码
 */
public class QrCodeBean {
    private String paramCode;
    private String paramName;
    /**
     * paramValue is plain text, and any parsing of it happens in the caller.
     */
    private String paramValue;

    public String getParamCode() {
        return paramCode;
    }

    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
