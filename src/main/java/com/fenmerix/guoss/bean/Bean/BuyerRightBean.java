/*
 * Holds one buyer's name and two lists of strings that Gson fills from the keys gc and jk.
 */
package com.fenmerix.guoss.bean.Bean;

import java.util.List;

/**
 * 采购员的采购权：国产(gc)与进口(jk)水果
 */
public class BuyerRightBean {
    private String buyerName;
    /**
     * Either list is null, not empty, when its key is missing from the JSON.
     */
    private List<String> gc;
    private List<String> jk;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public List<String> getGc() {
        return gc;
    }

    public void setGc(List<String> gc) {
        this.gc = gc;
    }

    public List<String> getJk() {
        return jk;
    }

    public void setJk(List<String> jk) {
        this.jk = jk;
    }
}
