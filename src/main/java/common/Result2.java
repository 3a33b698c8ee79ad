/*
 * Turns a check's reason string into its outcome: an empty reason passes; any other reason fails
 * and is logged.
 */
package common;

import android.text.TextUtils;

public class Result2 {
    public static final String TAG = "Result2";

    public static boolean check(String reason) {
        if (TextUtils.isEmpty(reason)) {
            return true;
        }
        LogUtils.error(TAG, reason);
        return false;
    }
}
