/*
 * Holds one page of purchase orders: a flag for the final page, and the orders on the page with
 * name, status, price and quantities. Gson fills the fields by name, so missing keys leave null, 0
 * or false.
 */
package com.fenmerix.guoss.bean.Bean;

import java.util.List;

/**
 * 采购单列表的一页
 */
public class BuyBean {
    /**
     * Stays false when the key is missing.
     */
    private boolean isLast;
    /**
     * Null, not an empty list, when the key is missing.
     */
    private List<ObjectsBean> objects;

    /**
     * The getter's name does not affect Gson, which reads and writes the field isLast directly.
     */
    public boolean isIsLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectsBean> objects) {
        this.objects = objects;
    }

    public static class ObjectsBean {
        private String id;
        private String goodsName;
        private int status;
        /**
         * Price and quantities are strings, so arithmetic needs a conversion such as new
         * BigDecimal, which throws on null or non-numeric text.
         */
        private String realBuyPrice;
        private String realBuyNum;
        private String preBuyNum;
        private String priceUnit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRealBuyPrice() {
            return realBuyPrice;
        }

        public void setRealBuyPrice(String realBuyPrice) {
            this.realBuyPrice = realBuyPrice;
        }

        public String getRealBuyNum() {
            return realBuyNum;
        }

        public void setRealBuyNum(String realBuyNum) {
            this.realBuyNum = realBuyNum;
        }

        public String getPreBuyNum() {
            return preBuyNum;
        }

        public void setPreBuyNum(String preBuyNum) {
            this.preBuyNum = preBuyNum;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }
    }
}
