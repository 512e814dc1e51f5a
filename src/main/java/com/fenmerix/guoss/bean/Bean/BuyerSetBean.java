/*
 * Holds the result of assigning purchase rights: an id, a buyer name and an int kind.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * 设置采购权的结果：商品 id、采购员、种类(1 国产 2 进口)
 */
public class BuyerSetBean {
    private String id;
    private String buyerName;
    /**
     * A missing kind reads as 0, which is neither 1 nor 2.
     */
    private int kind;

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

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
