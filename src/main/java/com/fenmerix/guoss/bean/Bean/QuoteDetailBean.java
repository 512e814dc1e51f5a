/*
 * Holds one quote sheet's detail: a free-text note, the quoted goods as a GoodsBean, and the
 * supplier quotes as a list of QuotedsBean. The nested types only carry values through getters and
 * setters, with no checks or derived state. Every field is null until set, except the int status,
 * which starts at 0. Getters return the stored objects themselves, so changing a returned list
 * changes this bean's contents too.
 */
package com.fenmerix.guoss.bean.Bean;

import java.util.List;

/**
 * 报价单详情：商品与各供应商的报价
 */
public class QuoteDetailBean {
    private String note;
    private GoodsBean goods;
    /**
     * One entry per supplier quote; it stays null, not empty, when never set, so callers must
     * check it before iterating.
     */
    private List<QuotedsBean> quoteds;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public List<QuotedsBean> getQuoteds() {
        return quoteds;
    }

    public void setQuoteds(List<QuotedsBean> quoteds) {
        this.quoteds = quoteds;
    }

    /**
     * The quoted goods: name, origin city, size, inner and outer packing, a pesticide standard and
     * a code, all as plain strings, plus two key/value attribute lists.
     */
    public static class GoodsBean {
        private String name;
        private String sourceCity;
        private String sizeDesc;
        private String inPack;
        private String outPack;
        private String pesticideStandard;
        private String saftCode;
        /**
         * General attributes as key/value pairs; the shape is the same as sizeProp, but the types
         * differ, so a list of one cannot be assigned to the other.
         */
        private List<PropsBean> props;
        /**
         * Size attributes, kept apart from props in their own key/value type.
         */
        private List<SizePropBean> sizeProp;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSourceCity() {
            return sourceCity;
        }

        public void setSourceCity(String sourceCity) {
            this.sourceCity = sourceCity;
        }

        public String getSizeDesc() {
            return sizeDesc;
        }

        public void setSizeDesc(String sizeDesc) {
            this.sizeDesc = sizeDesc;
        }

        public String getInPack() {
            return inPack;
        }

        public void setInPack(String inPack) {
            this.inPack = inPack;
        }

        public String getOutPack() {
            return outPack;
        }

        public void setOutPack(String outPack) {
            this.outPack = outPack;
        }

        public String getPesticideStandard() {
            return pesticideStandard;
        }

        public void setPesticideStandard(String pesticideStandard) {
            this.pesticideStandard = pesticideStandard;
        }

        public String getSaftCode() {
            return saftCode;
        }

        public void setSaftCode(String saftCode) {
            this.saftCode = saftCode;
        }

        public List<PropsBean> getProps() {
            return props;
        }

        public void setProps(List<PropsBean> props) {
            this.props = props;
        }

        public List<SizePropBean> getSizeProp() {
            return sizeProp;
        }

        public void setSizeProp(List<SizePropBean> sizeProp) {
            this.sizeProp = sizeProp;
        }

        /**
         * One attribute pair; key and value are strings with no checks, so nulls and duplicate
         * keys pass through as given.
         */
        public static class PropsBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public static class SizePropBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * One supplier's quote: an id, a numeric status, the supplier's name, address and phone, and
     * the price with its unit.
     */
    public static class QuotedsBean {
        private String id;
        /**
         * A primitive int, so an unset status reads as 0 rather than null.
         */
        private int status;
        private String supplierName;
        private String supplierAddr;
        private String supplierTel;
        /**
         * The price is text, not a number, and its unit is held separately in priceUnit; any
         * arithmetic needs parsing first.
         */
        private String price;
        private String priceUnit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getSupplierAddr() {
            return supplierAddr;
        }

        public void setSupplierAddr(String supplierAddr) {
            this.supplierAddr = supplierAddr;
        }

        public String getSupplierTel() {
            return supplierTel;
        }

        public void setSupplierTel(String supplierTel) {
            this.supplierTel = supplierTel;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }
    }
}
