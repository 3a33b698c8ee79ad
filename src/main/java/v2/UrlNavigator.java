/*
 * Opens a url from a menu entry: web addresses in the app's web view, anything else (an app
 * route such as scheme://host/path) through the router.
 */
package v2;

import android.content.Context;
import android.net.Uri;

import router.RouterHelper2;

public class UrlNavigator {
    public static void openUrl(String url, Context context) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            RouterHelper2.getInstance().build("/webview/controller").withString("url", url).navigation(context);
        } else {
            RouterHelper2.getInstance().build(Uri.parse(url)).navigation(context);
        }
    }
}
