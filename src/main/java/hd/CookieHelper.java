/*
 * Clears the WebView cookie store, so web pages lose any session cookies left from an earlier
 * sign-in.
 */
package hd;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieHelper {
    private static volatile CookieHelper instance;

    private CookieHelper() {
    }

    public static CookieHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CookieHelper.class) {
                if (instance == null) {
                    instance = new CookieHelper();
                }
            }
        }
        return instance;
    }

    public void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
