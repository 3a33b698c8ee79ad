/*
 * Records, per user, a first-study-popup flag and a last date string in the private
 * "businessPopup" preferences file. Keys are the normalized user id followed by ":firstStudyPopup"
 * or ":lastDate", so each user gets separate entries in the same file.
 */
package app.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Shared preferences cache for study business popup state.
 */
public class StudyPopupCache {

    public static final String PREFS_NAME = "businessPopup";
    public static final String POPUP_CACHE_NAME = "StudyPopupCache";
    /**
     * Substituted for a null or empty user id, so all such calls read and write one shared set of
     * entries.
     */
    public static final String EMPTY_ID_KEY = "-1";

    public static boolean isFirstStudyPopup(Context context, String userId) {
        SharedPreferences prefs = getPrefs(context);
        // Defaults to false when the flag was never set for this id.
        return prefs.getBoolean(normalizeId(userId) + ":firstStudyPopup", false);
    }

    public static void setFirstStudyPopup(Context context, String userId, boolean isFirst) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(normalizeId(userId) + ":firstStudyPopup", isFirst);
        editor.apply();
    }

    public static String getLastDate(Context context, String userId) {
        SharedPreferences prefs = getPrefs(context);
        // Returns "" when no date was stored for this id.
        return prefs.getString(normalizeId(userId) + ":lastDate", "");
    }

    public static void setLastDate(Context context, String userId, String date) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(normalizeId(userId) + ":lastDate", date);
        editor.apply();
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String normalizeId(String userId) {
        return TextUtils.isEmpty(userId) ? EMPTY_ID_KEY : userId;
    }
}
