/*
 * When the rate-the-app prompt (AppRatingPrompt) was last shown, kept in the SharedPreferences file
 * "rate_prompt"; 0 when it never was.
 */
package rating;

import android.content.Context;

public class RatePromptStore {
    private static final String PREFS_NAME = "rate_prompt";
    private static final String KEY_LAST_PROMPT = "last_prompt_time";

    public static long getLastPromptTime(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_LAST_PROMPT, 0L);
    }

    public static void saveLastPromptTime(Context context, long time) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_PROMPT, time).apply();
    }
}
