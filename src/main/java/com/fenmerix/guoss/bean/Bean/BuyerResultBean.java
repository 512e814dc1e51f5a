/*
 * Performance figures: one SubBean each for today and last, plus a list of SubBeans for each
 * buyer, all sharing one shape of name, amount and count.
 */
package com.fenmerix.guoss.bean.Bean;

import java.util.List;

/**
 * 业绩：本期(today)、上期(last) 与每个采购员(sub)
 */
public class BuyerResultBean {
    private SubBean today;
    private SubBean last;
    private List<SubBean> sub;

    public SubBean getToday() {
        return today;
    }

    public void setToday(SubBean today) {
        this.today = today;
    }

    public SubBean getLast() {
        return last;
    }

    public void setLast(SubBean last) {
        this.last = last;
    }

    public List<SubBean> getSub() {
        return sub;
    }

    public void setSub(List<SubBean> sub) {
        this.sub = sub;
    }

    public static class SubBean {
        private String buyerName;
        /**
         * Gson fills moeny only from a JSON key spelled moeny, and keeps it as text.
         */
        private String moeny;
        /**
         * count is an int, so a missing key reads as 0 rather than null.
         */
        private int count;

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getMoeny() {
            return moeny;
        }

        public void setMoeny(String moeny) {
            this.moeny = moeny;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
