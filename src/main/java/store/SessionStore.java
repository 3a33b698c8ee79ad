/*
 * The parent-app session's account key and the current kid's avatar, English name and course type,
 * kept in the SharedPreferences file "session_store".
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvonex.study.utils.ApplicationHelper;

/**
 * Every method opens the same file by name on each call. The account key reads and writes through
 * ApplicationHelper's context, and the rest use the context they are given.
 */
public class SessionStore {
    private static final String PREFS_NAME = "session_store";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getAccountKey() {
        // Returns "" when no key was stored.
        return prefs(ApplicationHelper.getContext()).getString("account_key", "");
    }

    public static void setAccountKey(String accountKey) {
        prefs(ApplicationHelper.getContext()).edit().putString("account_key", accountKey).apply();
    }

    /** Cached mine-page data of the account stored under key. */
    public static void clearMineMenu(Context context, String key) {
        // The key is appended with no separator, so key "42" removes "mine_menu42".
        prefs(context).edit().remove("mine_menu" + key).apply();
    }

    public static void clearStudentInfo(Context context, String key) {
        // Same rule as the mine menu: removes "student_info" followed directly by key.
        prefs(context).edit().remove("student_info" + key).apply();
    }

    public static void clearMineInfo(Context context, String key) {
        prefs(context).edit().remove("mine_info" + key).apply();
    }

    public static void setStudentAvatar(Context context, String avatar) {
        // apply writes to disk in the background; reads in this process see the value at once.
        prefs(context).edit().putString("student_avatar", avatar).apply();
    }

    public static void setStudentEnglishName(Context context, String englishName) {
        prefs(context).edit().putString("student_english_name", englishName).apply();
    }

    public static void setStudentCourseTypeName(Context context, String courseTypeName) {
        prefs(context).edit().putString("student_course_type_name", courseTypeName).apply();
    }
}
