/*
 * Keeps the app's JSON config (app names, scheme, package name and the vendor section with the log
 * and crash-upload settings) that the application hands over at startup. Each call replaces the
 * held config; text that does not parse as a JSON object leaves an empty config.
 */
package com.cyvonex.appengine.vkconfig;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHelper {

    private static JSONObject configInfo = new JSONObject();
    private static boolean debug;

    private ConfigHelper() {
    }

    public static void initConfigInfo(Context context, String json, boolean isDebug) {
        debug = isDebug;
        try {
            configInfo = new JSONObject(json);
        } catch (JSONException e) {
            configInfo = new JSONObject();
        }
    }

    public static JSONObject getConfigInfo() {
        return configInfo;
    }

    public static boolean isDebug() {
        return debug;
    }
}
