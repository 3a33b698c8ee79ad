/*
 * Reverses PreferenceJsonEncoder: Base64 text is decoded to a UTF-8 JSON string, then Gson parses
 * it into one object or a typed list. Every failing step yields null instead of throwing.
 */
package app.preference;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import typeutil.TypeBuilder;

/**
 * Base64 + Gson decoder for preference payloads.
 */
public class PreferenceJsonDecoder {

    public static String decodeBase64(String encoded) {
        // Returns null for empty input or for text that Base64 cannot decode.
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T decodeObject(Gson gson, Class<T> clazz, String encoded) {
        String json = decodeBase64(encoded);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> decodeList(Gson gson, Class<T> clazz, String encoded) {
        String json = decodeBase64(encoded);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A List type carrying clazz as its argument makes Gson build clazz elements instead of
        // generic maps.
        Type listType = TypeBuilder.of(List.class).withTypeArgument(clazz).build();
        try {
            return gson.fromJson(json, listType);
        } catch (Exception e) {
            return null;
        }
    }
}
