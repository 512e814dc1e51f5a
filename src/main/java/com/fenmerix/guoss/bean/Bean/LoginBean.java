/*
 * Holds the login response that LoginAndRegisterHelper.SaveInfo copies field by field into
 * preferences, where each field has its own key in SharedPreferencesUtil.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * 登录信息
 */
public class LoginBean {
    /**
     * tokenId is what SharedPreferencesUtil.getToken later returns and MineFragment sends on
     * logout.
     */
    private String tokenId;
    private String id;
    private String websiteNode;
    private String websiteName;
    private String secretKey;
    /**
     * staffGrade is an int and reads as 0 when missing, the same default getStaffGrade returns
     * when nothing is saved.
     */
    private int staffGrade;
    private String mobile;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWebsiteNode() {
        return websiteNode;
    }

    public void setWebsiteNode(String websiteNode) {
        this.websiteNode = websiteNode;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public int getStaffGrade() {
        return staffGrade;
    }

    public void setStaffGrade(int staffGrade) {
        this.staffGrade = staffGrade;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
