/*
 * Splits and rebuilds ids of the form base@suffix, treating only the last "@" as the separator.
 */
package app.preference;

import android.text.TextUtils;

/**
 * Helpers for "@" suffixes on ids.
 */
public class AccountIdSuffix {

    public static String stripSuffix(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return userId;
        }

        // lastIndexOf keeps earlier separators, so "a@b@c" becomes "a@b".
        int separatorIndex = userId.lastIndexOf("@");
        if (separatorIndex >= 0) {
            return userId.substring(0, separatorIndex);
        } else {
            return userId;
        }
    }

    public static String appendSuffix(String userId, String suffix) {
        String baseId = stripSuffix(userId);

        // Null, "" or "@x" strip to nothing and are returned unchanged; otherwise an existing
        // suffix is replaced, so "42@old" with "new" gives "42@new".
        if (TextUtils.isEmpty(baseId)) {
            return userId;
        }

        if (TextUtils.isEmpty(suffix)) {
            return baseId;
        }

        return baseId + "@" + suffix;
    }
}
