/*
 * Holds the details of one purchase order: goods, buyer and date, yestodayQuote, the two quantity
 * fields, weight, price and amount, supplier contact and a note. Every field is a String, so Gson
 * leaves a missing key as null and keeps numbers exactly as the text sent.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * 采购单详情
 */
public class BuyDetailsBean {
    private String goodsName;
    private String buyerName;
    private String buyDate;
    /**
     * Gson's default naming fills this field only from a key spelled yestodayQuote.
     */
    private String yestodayQuote;
    private String priceUnit;
    /**
     * preBuyNum and realBuyNum are separate fields, and no rule ties them together.
     */
    private String preBuyNum;
    private String realSupplierName;
    private String linkTel;
    private String realBuyNum;
    /**
     * realBuyPrice, realBuyWeight and realBuyMoney are strings, so checking one against the others
     * needs parsing; nothing here links them.
     */
    private String realBuyPrice;
    private String realBuyWeight;
    private String realBuyMoney;
    /**
     * note may be null as well as empty, so code that shows it has to handle both.
     */
    private String note;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getYestodayQuote() {
        return yestodayQuote;
    }

    public void setYestodayQuote(String yestodayQuote) {
        this.yestodayQuote = yestodayQuote;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPreBuyNum() {
        return preBuyNum;
    }

    public void setPreBuyNum(String preBuyNum) {
        this.preBuyNum = preBuyNum;
    }

    public String getRealSupplierName() {
        return realSupplierName;
    }

    public void setRealSupplierName(String realSupplierName) {
        this.realSupplierName = realSupplierName;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getRealBuyNum() {
        return realBuyNum;
    }

    public void setRealBuyNum(String realBuyNum) {
        this.realBuyNum = realBuyNum;
    }

    public String getRealBuyPrice() {
        return realBuyPrice;
    }

    public void setRealBuyPrice(String realBuyPrice) {
        this.realBuyPrice = realBuyPrice;
    }

    public String getRealBuyWeight() {
        return realBuyWeight;
    }

    public void setRealBuyWeight(String realBuyWeight) {
        this.realBuyWeight = realBuyWeight;
    }

    public String getRealBuyMoney() {
        return realBuyMoney;
    }

    public void setRealBuyMoney(String realBuyMoney) {
        this.realBuyMoney = realBuyMoney;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
