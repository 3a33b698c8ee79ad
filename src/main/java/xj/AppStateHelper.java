/*
 * App state read at start-up. The app is available once the user has agreed to the privacy
 * agreement; until then the application skips its full init, which runs after consent. The
 * logged-in flag is the one CookieState keeps.
 */
package xj;

import android.content.Context;

import privacy.PrivacyAgreement;
import u7.CookieState;

public class AppStateHelper {
    public static boolean isAvailable(Context context) {
        return PrivacyAgreement.isAgreed(context);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        CookieState.setLoggedIn(context, loggedIn);
    }
}
