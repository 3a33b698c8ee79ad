/*
 * Start-up flags kept in the SharedPreferences file "app_state": whether the one-time cookie
 * clean-up has run, whether the user is logged in, and whether this is the first launch (true
 * until cleared).
 */
package u7;

import android.content.Context;
import android.content.SharedPreferences;

public class CookieState {
    private static final String PREFS_NAME = "app_state";
    private static final String KEY_COOKIES_CLEARED = "cookies_cleared";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_FIRST_LAUNCH = "first_launch";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isCleared(Context context) {
        return prefs(context).getBoolean(KEY_COOKIES_CLEARED, false);
    }

    public static void markCleared(Context context, boolean cleared) {
        prefs(context).edit().putBoolean(KEY_COOKIES_CLEARED, cleared).apply();
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        prefs(context).edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public static boolean isFirstLaunch(Context context) {
        return prefs(context).getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        prefs(context).edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }
}
