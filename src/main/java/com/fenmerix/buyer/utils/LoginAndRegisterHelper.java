/*
 * Copies a login result into the preferences file that SharedPreferencesUtil reads, under that
 * class's keys.
 */
package com.fenmerix.buyer.utils;

import com.fenmerix.guoss.bean.Bean.LoginBean;

/**
 * 保存登录返回的信息
 */
public class LoginAndRegisterHelper {

    public void SaveInfo(LoginBean bean) {
        // All seven values go into one edit, and apply() saves it in the background; a null string
        // removes its key, so the matching getter falls back to its default.
        SharedPreferencesUtil.preferences().edit()
                .putString(SharedPreferencesUtil.TOKEN, bean.getTokenId())
                .putString(SharedPreferencesUtil.ID, bean.getId())
                .putString(SharedPreferencesUtil.WEBSITE_NODE, bean.getWebsiteNode())
                .putString(SharedPreferencesUtil.WEBSITE_NAME, bean.getWebsiteName())
                .putString(SharedPreferencesUtil.SECRET_KEY, bean.getSecretKey())
                .putInt(SharedPreferencesUtil.STAFF_GRADE, bean.getStaffGrade())
                .putString(SharedPreferencesUtil.MOBILE, bean.getMobile())
                .apply();
    }
}
