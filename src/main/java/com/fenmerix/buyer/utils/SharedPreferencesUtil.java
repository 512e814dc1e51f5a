/*
 * Keeps the logged-in buyer's data and a first-launch flag in the private preferences file named
 * buyer. The keys are package-visible, so LoginAndRegisterHelper writes under the same names these
 * getters read. Each getter falls back to an empty string, 0 or true when nothing is saved.
 */
package com.fenmerix.buyer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmerix.buyer.MyApplication;

/**
 * 本地保存的登录信息与首次启动标记
 */
public class SharedPreferencesUtil {
    static final String TOKEN = "tokenId", ID = "id", WEBSITE_NODE = "websiteNode", WEBSITE_NAME = "websiteName",
            SECRET_KEY = "secretKey", STAFF_GRADE = "staffGrade", MOBILE = "mobile";
    private static final String IS_FIRST_SAFETY = "isFirstSafety";

    /**
     * Fetched through the application instance on each call; Android caches the object for each
     * file name, so repeated calls do not reopen the file.
     */
    static SharedPreferences preferences() {
        return MyApplication.Companion.getInstance().getSharedPreferences("buyer", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return preferences().getString(TOKEN, "");
    }

    public static String getID() {
        return preferences().getString(ID, "");
    }

    public static String getWebsiteNode() {
        return preferences().getString(WEBSITE_NODE, "");
    }

    public static String getwebsiteName() {
        return preferences().getString(WEBSITE_NAME, "");
    }

    public static String getSecretKey() {
        return preferences().getString(SECRET_KEY, "");
    }

    public static int getStaffGrade() {
        return preferences().getInt(STAFF_GRADE, 0);
    }

    public static String getBuyerMobile() {
        return preferences().getString(MOBILE, "");
    }

    /** 是否还未同意过隐私政策（首次启动） */
    public static boolean getIsFirstSafety() {
        return preferences().getBoolean(IS_FIRST_SAFETY, true);
    }

    public static void saveIsFirstSafety(boolean isFirst) {
        preferences().edit().putBoolean(IS_FIRST_SAFETY, isFirst).apply();
    }

    /** 清除登录信息；是否同意过隐私政策保留 */
    public static void clearData() {
        // The flag is read before clear() and put back in the same edit, so a saved false stays
        // false after logout.
        boolean isFirst = getIsFirstSafety();
        preferences().edit().clear().putBoolean(IS_FIRST_SAFETY, isFirst).apply();
    }
}
