/*
 * Describes the newest app version: its number as text, two int flags for prompting and forcing
 * the update, the upgrade notes, and the download address.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * 最新版本：isShow 为 1 时提示更新，isForce 为 1 时强制更新
 */
public class VersionBean {
    private String number;
    /**
     * The flags are ints, not booleans, so an unset flag reads 0, which is neither prompt nor
     * force.
     */
    private int isShow;
    private int isForce;
    private String upgradeContent;
    private String appUrl;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
