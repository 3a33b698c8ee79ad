/*
 * Keeps app-wide settings in a private SharedPreferences file: two integer tip upgrade versions
 * and four on/off switches for recommended teachers, banner, action and advertisement. Every
 * accessor reaches the file through getPrefs, which reads the mutable static prefsName, so
 * setPrefsName moves all later reads and writes to another file without carrying existing values
 * over. Setters use apply(), so getters see a new value immediately while the disk write finishes
 * asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences for app settings and tip upgrade versions.
 */
public class SettingsPrefs {

    public static String prefsName = "settings";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static int getMeTipUpgradeVersion(Context context) {
        // Returns 0 when no version has been stored yet.
        return getPrefs(context).getInt("meTipUpgradeVersion", 0);
    }

    public static void setMeTipUpgradeVersion(Context context, int version) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("meTipUpgradeVersion", version);
        editor.apply();
    }

    public static int getTipUpgradeVersion(Context context) {
        return getPrefs(context).getInt("tipUpgradeVersion", 0);
    }

    public static void setTipUpgradeVersion(Context context, int version) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("tipUpgradeVersion", version);
        editor.apply();
    }

    public static boolean isOpenRecommendTeacher(Context context) {
        // All four switches default to true: a missing key reads as open, and only an explicit
        // false stored through the matching setter turns one off.
        return getPrefs(context).getBoolean("isOpenRecommendTeacher", true);
    }

    public static void setOpenRecommendTeacher(Context context, boolean isOpenRecommend) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("isOpenRecommendTeacher", isOpenRecommend);
        editor.apply();
    }

    public static boolean isOpenBanner(Context context) {
        return getPrefs(context).getBoolean("isOpenBanner", true);
    }

    public static void setOpenBanner(Context context, boolean isOpenBanner) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("isOpenBanner", isOpenBanner);
        editor.apply();
    }

    public static boolean isOpenAction(Context context) {
        return getPrefs(context).getBoolean("isOpenAction", true);
    }

    public static void setOpenAction(Context context, boolean isOpenAction) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("isOpenAction", isOpenAction);
        editor.apply();
    }

    public static boolean isOpenAdvertisement(Context context) {
        return getPrefs(context).getBoolean("isOpenAdvertisement", true);
    }

    public static void setOpenAdvertisement(Context context, boolean isOpenAdvertisement) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("isOpenAdvertisement", isOpenAdvertisement);
        editor.apply();
    }

    public static String getPrefsName() {
        return prefsName;
    }

    public static void setPrefsName(String prefsName) {
        // Changes the file for every later call process-wide; values written under the previous
        // name stay in that file.
        SettingsPrefs.prefsName = prefsName;
    }
}
