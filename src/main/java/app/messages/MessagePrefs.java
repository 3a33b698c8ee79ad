/*
 * Persists a single long timestamp of the last message request in a private SharedPreferences file
 * named by the mutable static prefsName.
 */
package app.messages;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences for message request timestamps.
 */
public class MessagePrefs {

    public static String prefsName = "message";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static long getLastMessageRequestTimestamp(Context context) {
        // Returns 0 when nothing has been stored, so any positive timestamp compares greater.
        return getPrefs(context).getLong("lastMessageRequestTimestamp", 0L);
    }

    public static void setLastMessageRequestTimestamp(Context context, long timestamp) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong("lastMessageRequestTimestamp", timestamp);
        editor.apply();
    }

    public static String getPrefsName() {
        return prefsName;
    }

    public static void setPrefsName(String prefsName) {
        // Later reads and writes go to the new file; the stored timestamp is not carried over.
        MessagePrefs.prefsName = prefsName;
    }
}
