/*
 * Null-safe text checks for the share models: empty means null or no characters; equals compares
 * two possibly null strings.
 */
package lc;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
