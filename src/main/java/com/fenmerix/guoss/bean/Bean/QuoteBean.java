/*
 * Holds one page of quotes in three nested levels: the page with its last-page flag, each goods
 * entry with id, name and state, and under each entry its list of supplier offers. Gson builds the
 * nested static classes from nested JSON objects and arrays, and missing keys give null lists and
 * strings, 0 and false.
 */
package com.fenmerix.guoss.bean.Bean;

import java.util.List;

/**
 * 报价单列表的一页
 */
public class QuoteBean {
    private boolean isLast;
    private List<ObjectsBean> objects;

    /**
     * Gson ignores this getter's name and fills the field isLast from the key isLast.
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
        private String name;
        /**
         * state is a String here, while each offer's status is an int; the two are separate fields
         * with no link between them.
         */
        private String state;
        /**
         * qrs is null when the key is missing, so a loop over it needs a null check; an empty
         * array gives an empty list.
         */
        private List<QrsBean> qrs;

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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<QrsBean> getQrs() {
            return qrs;
        }

        public void setQrs(List<QrsBean> qrs) {
            this.qrs = qrs;
        }

        public static class QrsBean {
            private int status;
            private String supplierName;
            private String supplierTel;
            /**
             * price is text, and its unit is kept separately in priceUnit.
             */
            private String price;
            private String priceUnit;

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
}
