/*
 * Wraps a response whose payload is a bare list of T, with the same string status fields as
 * ResultsData and no paging flag, unlike ResultsList; data stays null until set.
 */
package com.fenmerix.guoss.bean.Bean;

import java.util.List;

/**
 * 接口返回：data 为列表
 */
public class ResultsList2<T> {
    private String statusCode;
    private String statusStr;
    private List<T> data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
