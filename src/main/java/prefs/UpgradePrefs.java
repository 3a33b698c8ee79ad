/*
 * Remembers when the upgrade prompt was last shown and for which version code, in the
 * SharedPreferences file "upgrade_prefs".
 */
package prefs;

import android.content.Context;

public class UpgradePrefs {
    private static final String PREFS_NAME = "upgrade_prefs";
    private static final String KEY_LAST_TIP_TIME = "last_tip_time";
    private static final String KEY_LAST_TIP_VERSION = "last_tip_version";

    public static void saveLastTipTime(Context context, long time) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_TIP_TIME, time).apply();
    }

    public static void saveLastTipVersion(Context context, int versionCode) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_LAST_TIP_VERSION, versionCode).apply();
    }
}
