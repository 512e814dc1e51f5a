/*
 * Holds a product's id and name together with the id and name of its assigned buyer.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * 待分配采购权的商品
 */
public class GoodsBean {
    private String id;
    private String name;
    /**
     * buyerId and buyerName are set separately, so one can be present while the other is null;
     * nothing keeps them in step.
     */
    private String buyerId;
    private String buyerName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }
}
