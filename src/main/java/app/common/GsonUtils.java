/*
 * Wraps one shared Gson instance, which Gson allows to be used across threads; fromJson turns any
 * parsing exception into null instead of throwing.
 */
package app.common;

import com.google.gson.Gson;

/**
 * Gson helpers.
 */
public class GsonUtils {

    public static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
