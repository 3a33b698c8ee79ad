/*
 * Whether the user accepted the registration and privacy terms on the welcome screen, kept in the
 * SharedPreferences file "privacy" under the privacy agreement's key, so one answer counts for the
 * phone and the pad. No answer yet counts as not allowed.
 */
package privacy;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyConsent {
    private static final String KEY_ALLOWED = PrivacyAgreement.KEY_AGREED;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PrivacyAgreement.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isAllowed(Context context) {
        return prefs(context).getBoolean(KEY_ALLOWED, false);
    }

    public static void setAllowed(Context context, boolean allowed) {
        prefs(context).edit().putBoolean(KEY_ALLOWED, allowed).apply();
    }
}
