/*
 * Writes the signed-in parent's id and the current kid's id into the session that UserInfoManager
 * reads (SharedPreferences "user_info").
 */
package store;

import android.content.Context;

public class ContextStore {
    private static final String PREFS_NAME = "user_info";

    public static void setParentId(Context context, String parentId) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("parent_id", parentId).apply();
    }

    public static void setStudentId(Context context, String studentId) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("student_id", studentId).apply();
    }
}
