/*
 * Wraps a response whose payload is a single object of type T, next to a status code and status
 * text kept as strings; nothing here reads or checks them.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * 接口返回：data 为一个对象
 */
public class ResultsData<T> {
    private String statusCode;
    private String statusStr;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
