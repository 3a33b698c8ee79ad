/*
 * Persists the link list as one string under the key "linkList" in private SharedPreferences named
 * by prefsName.
 */
package app.linklist;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 超链接的本地存储
 */
public class LinkListStorage {
    public static String prefsName = "linklist";

    public static String getPrefsName() {
        return prefsName;
    }

    /**
     * Affects only later calls; data already written stays in the previous file.
     */
    public static void setPrefsName(String prefsName) {
        LinkListStorage.prefsName = prefsName;
    }

    public static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void saveLinkList(Context ctx, String linkListString) {
        SharedPreferences.Editor editor = getPrefs(ctx).edit();
        editor.putString("linkList", linkListString);
        // apply writes to disk asynchronously.
        editor.apply();
    }

    public static String getLinkList(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        // Returns an empty string when nothing has been saved.
        return prefs.getString("linkList", "");
    }
}
