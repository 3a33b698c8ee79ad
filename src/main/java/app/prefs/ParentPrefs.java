/*
 * Stores one parent-side boolean flag in a private SharedPreferences file. The file name is read
 * from the static prefsName on every call, so setPrefsName moves all later reads and writes to a
 * different file.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences for parent settings.
 */
public class ParentPrefs {

    public static String prefsName = "parentsettings";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static boolean isNotificationShown(Context context) {
        // Returns false when the flag has never been written.
        return getPrefs(context).getBoolean("isNotificationShown", false);
    }

    public static void setNotificationShown(Context context, boolean isShow) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("isNotificationShown", isShow);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate isNotificationShown already sees the new value.
        editor.apply();
    }

    public static String getPrefsName() {
        return prefsName;
    }

    public static void setPrefsName(String prefsName) {
        ParentPrefs.prefsName = prefsName;
    }
}
