/*
 * Static accessors over one private SharedPreferences file whose name comes from preferencesName,
 * which defaults to sub_study. Every call looks the file up again by the current name. So after
 * setPreferencesName, all later reads and writes use the other file, and existing values are not
 * moved. Getters return fixed defaults when a key is absent: 0, false, or the string "-1" for
 * versions.
 */
package com.cyvonex.vipdodo.home.popup.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class StudyPreferences {

    /**
     * Public and non-final, so assigning it directly has the same effect as calling
     * setPreferencesName.
     */
    public static String preferencesName = "sub_study";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    }

    /**
     * 获取 SharePreferences 数据保存文件的名称
     */
    public static String getPreferencesName() {
        return preferencesName;
    }

    /**
     * 设置 SharePreferences 数据保存文件的名称
     *
     * @param preferencesName SharePreferences 数据保存文件的名称
     */
    public static void setPreferencesName(String preferencesName) {
        StudyPreferences.preferencesName = preferencesName;
    }

    public static long getCouponPopupExpiredTime(Context context) {
        // Returns 0 when no expiry has been stored.
        return getPreferences(context).getLong("couponPopupExpiredTime", 0);
    }

    public static boolean isHasShowTeacherGuide(Context context) {
        return getPreferences(context).getBoolean("hasShowTeacherGuide", false);
    }

    public static String getPromotionVersion(Context context) {
        // The "-1" default marks that no promotion version has been saved yet.
        return getPreferences(context).getString("promotionVersion", "-1");
    }

    public static String getWorkOrderForSitVersion(Context context) {
        return getPreferences(context).getString("workOrderForSitVersion", "-1");
    }

    /**
     * 设置代金券有效期
     *
     * @param expiredTime The value to be stored
     */
    public static void setCouponPopupExpiredTime(Context context, long expiredTime) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong("couponPopupExpiredTime", expiredTime);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        editor.apply();
    }

    /**
     * 设置老师引导是否已展示
     *
     * @param hasShowTeacherGuide The value to be stored
     */
    public static void setHasShowTeacherGuide(Context context, boolean hasShowTeacherGuide) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("hasShowTeacherGuide", hasShowTeacherGuide);
        editor.apply();
    }

    /**
     * 设置活动弹窗版本号
     *
     * @param version The value to be stored
     */
    public static void setPromotionVersion(Context context, String version) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Android treats a null string value as a removal, so storing a null version makes
        // getPromotionVersion return "-1" again.
        editor.putString("promotionVersion", version);
        editor.apply();
    }

    /**
     * 设置 workOrderForSit 弹窗版本号
     *
     * @param version The value to be stored
     */
    public static void setWorkOrderForSitVersion(Context context, String version) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Uses its own key, separate from promotionVersion, so the two popup versions are tracked
        // independently.
        editor.putString("workOrderForSitVersion", version);
        editor.apply();
    }

    /**
     * The study cards cached per kid (app.parent.ParentCenterRepository), as the encoded list it
     * keeps; empty when nothing is stored.
     */
    public static String getStudyInfoJson(Context context) {
        return getPreferences(context).getString("studyInfoJson", "");
    }

    public static void saveStudyInfoJson(Context context, String json) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("studyInfoJson", json);
        editor.apply();
    }

    /** Whether the studying tab has been scrolled since it was last left. */
    public static boolean isScrolled(Context context) {
        return getPreferences(context).getBoolean("scrolled", false);
    }

    public static void setScrolled(Context context, boolean scrolled) {
        getPreferences(context).edit().putBoolean("scrolled", scrolled).apply();
    }
}
