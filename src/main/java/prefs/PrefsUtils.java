/*
 * The app's plain preferences, in the SharedPreferences file "app_prefs": string values, the
 * logged-in flag and the switch that turns off the picture of the login page.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_CONFIG_IMG_DISABLED = "config_img_disabled";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        prefs(context).edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public static boolean isConfigImgDisabled(Context context) {
        return prefs(context).getBoolean(KEY_CONFIG_IMG_DISABLED, false);
    }
}
