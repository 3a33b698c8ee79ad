/*
 * Debug configuration store: the id of the server environment chosen in the debug settings
 * ("stage", "pre", ...), kept in the app's preferences. No choice stored means null.
 */
package com.cyvonex.app.debug.config.entity;

import android.content.Context;
import android.content.SharedPreferences;

public class DataManager {
    public static final String PREFS_NAME = "debug_config";
    public static final String KEY_CURRENT_ID = "current_id";

    private static volatile DataManager instance;

    private final SharedPreferences prefs;

    private DataManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static DataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager(context);
                }
            }
        }
        return instance;
    }

    public String getCurrentID() {
        return prefs.getString(KEY_CURRENT_ID, null);
    }
}
