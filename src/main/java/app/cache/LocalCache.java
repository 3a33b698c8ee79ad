/*
 * One string kept in private SharedPreferences ("local_cache"); empty when nothing is stored.
 */
package app.cache;

import android.content.Context;

public class LocalCache {
    private static final String PREFS_NAME = "local_cache";
    private static final String KEY = "cache";

    public static String getString(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void putString(Context context, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY, value).apply();
    }
}
