/*
 * The user's answer to the privacy agreement, kept in the SharedPreferences file "privacy". No
 * answer yet counts as not agreed. saveAgreement and setAgreed both store the answer.
 */
package privacy;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyAgreement {
    static final String PREFS_NAME = "privacy";
    static final String KEY_AGREED = "agreement_agreed";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isAgreed(Context context) {
        return prefs(context).getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean(KEY_AGREED, agreed).apply();
    }

    public static void saveAgreement(Context context, boolean agreed) {
        setAgreed(context, agreed);
    }
}
