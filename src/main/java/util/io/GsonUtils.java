/*
 * Parses JSON into a given reflected type and returns null instead of throwing when Gson fails.
 */
package util.io;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {
    public static <T> T fromJson2(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception ignored) {

        }
        return null;
    }
}
