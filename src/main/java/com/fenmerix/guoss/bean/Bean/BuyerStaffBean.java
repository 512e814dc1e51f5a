/*
 * Holds one buyer staff entry, an id and a name, that Gson fills from keys of the same names;
 * either one is null when its key is missing.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * 我的采购员
 */
public class BuyerStaffBean {
    private String id;
    private String buyerName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }
}
