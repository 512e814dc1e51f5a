/*
 * Wraps a response whose payload is one page of a list: status code and text as strings, and a
 * DataBean holding that page's items and a last-page flag.
 */
package com.fenmerix.guoss.bean.Bean;

import java.util.List;

/**
 * 接口返回：data 为一页列表（isLast 是否最后一页，objects 本页数据）
 */
public class ResultsList<T> {
    private String statusCode;
    private String statusStr;
    private DataBean<T> data;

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

    public DataBean<T> getData() {
        return data;
    }

    public void setData(DataBean<T> data) {
        this.data = data;
    }

    /**
     * Generic over the same T as the outer class, so the page items keep the element type chosen
     * by the caller.
     */
    public static class DataBean<T> {
        private boolean isLast;
        private List<T> objects;

        /**
         * A primitive boolean, so an unset flag reads false, the same as "not the last page".
         */
        public boolean isIsLast() {
            return isLast;
        }

        public void setIsLast(boolean isLast) {
            this.isLast = isLast;
        }

        public List<T> getObjects() {
            return objects;
        }

        public void setObjects(List<T> objects) {
            this.objects = objects;
        }
    }
}
