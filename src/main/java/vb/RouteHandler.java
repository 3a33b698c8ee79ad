/*
 * The router's handler for every path (registered under ""): a link is opened at the route its
 * path names, with its query handed to ARouter as the route's parameters.
 */
package vb;

import android.app.Application;
import android.net.Uri;

import router.RouterHelper2;

public class RouteHandler implements RouterHelper2.Handler {
    private final Application application;

    public RouteHandler(Application application) {
        this.application = application;
    }

    @Override
    public Object handle(Uri uri) {
        return RouterHelper2.getInstance().build(uri);
    }
}
