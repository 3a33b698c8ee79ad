/*
 * Serializes an object or a typed list to JSON with the supplied Gson and wraps the result in
 * Base64 over UTF-8 bytes. It uses Base64.DEFAULT, the same flag PreferenceJsonDecoder decodes
 * with.
 */
package app.preference;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import typeutil.TypeBuilder;

/**
 * Base64 + Gson encoder for preference payloads.
 */
public class PreferenceJsonEncoder {

    public static String encodeBase64(String raw) {
        // Empty input and encoding failures both yield "", never null.
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        try {
            return Base64.encodeToString(raw.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
    }

    public static String encodeObject(Gson gson, Object object) {
        String json = gson.toJson(object);
        return encodeBase64(json);
    }

    public static <T> String encodeList(Gson gson, Class<T> clazz, List<T> list) {
        // Passing the List-of-clazz type lets Gson serialize each element as clazz.
        Type listType = TypeBuilder.of(List.class).withTypeArgument(clazz).build();
        String json = gson.toJson(list, listType);
        return encodeBase64(json);
    }
}
