/*
 * Holds one business-site record as a mutable holder in which every private field is read and
 * written only through its own getter and setter, with no validation, copying or derived values.
 * ApiService declares the business_city request as returning a ResultsList2 of these records.
 */
package com.fenmerix.guoss.bean.Bean;

public class WebSiteNodeBean {
    /**
     * String fields stay null until their setter runs, and the getters hand back that null rather
     * than any default.
     */
    private String id;
    private String businessCityId;
    private String cityCode;
    private String pinying;
    /**
     * As an int, this field, status and isVirtual start at 0 and can never be null, so a value of
     * 0 cannot be told apart from one that was never set.
     */
    private int businessGrade;
    private String openTime;
    private String note;
    private String cityName;
    private String belongProvince;
    private int status;
    private String websiteName;
    /**
     * ApiService's getFirstType, getSecondType and getGoodList each take a String query parameter
     * with this same name, websiteNode.
     */
    private String websiteNode;
    private int isVirtual;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessCityId() {
        return businessCityId;
    }

    public void setBusinessCityId(String businessCityId) {
        this.businessCityId = businessCityId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPinying() {
        return pinying;
    }

    public void setPinying(String pinying) {
        this.pinying = pinying;
    }

    public int getBusinessGrade() {
        return businessGrade;
    }

    public void setBusinessGrade(int businessGrade) {
        this.businessGrade = businessGrade;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBelongProvince() {
        return belongProvince;
    }

    public void setBelongProvince(String belongProvince) {
        this.belongProvince = belongProvince;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public String getWebsiteNode() {
        return websiteNode;
    }

    public void setWebsiteNode(String websiteNode) {
        this.websiteNode = websiteNode;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }
}
