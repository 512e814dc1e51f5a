/*
 * The buyer's own profile: name, mobile, group name, and the name and mobile of a parent buyer,
 * all as strings that getters and setters pass through unchanged.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * 我的信息
 */
public class UserBean {
    private String buyerName;
    private String mobile;
    private String groupName;
    /**
     * The parent name and mobile form a pair, but nothing ties them together, so either can be
     * null while the other is set.
     */
    private String parentBuyerName;
    private String parentBuyerMobile;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getParentBuyerName() {
        return parentBuyerName;
    }

    public void setParentBuyerName(String parentBuyerName) {
        this.parentBuyerName = parentBuyerName;
    }

    public String getParentBuyerMobile() {
        return parentBuyerMobile;
    }

    public void setParentBuyerMobile(String parentBuyerMobile) {
        this.parentBuyerMobile = parentBuyerMobile;
    }
}
