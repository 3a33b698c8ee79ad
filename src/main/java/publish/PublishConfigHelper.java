/*
 * The parent-share publish page's URL from remote config. init (StudyApplicationProxy, at start)
 * listens to the "parent_share_publish_url" config and keeps each value in the SharedPreferences
 * file "publish_config"; getPublishUrl (StudyingFragment) reads the kept URL, "" when none came.
 */
package publish;

import android.content.Context;

import m9.ConfigManager;

public class PublishConfigHelper {
    private static final String PREFS_NAME = "publish_config";
    private static final String KEY_URL = "parent_share_publish_url";

    public static void init(Context context) {
        final Context appContext = context.getApplicationContext();
        ConfigManager.getInstance().addListener(KEY_URL, config ->
                appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putString(KEY_URL, config).apply());
    }

    public static String getPublishUrl(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_URL, "");
    }
}
