/*
 * Id and text helpers for APM: session and event ids, the encoded user id, and the check an
 * event's properties must pass before it is recorded. Ids and encoded values never contain "-",
 * the separator APMEngine joins them with.
 */
package apmutil;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SessionUtils {

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * An empty text or an empty JSON object carries nothing to record.
     */
    public static boolean isValid(String json) {
        return !TextUtils.isEmpty(json) && !"{}".equals(json.trim());
    }
}
