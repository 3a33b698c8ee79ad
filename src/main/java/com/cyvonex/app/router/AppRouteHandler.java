/*
 * The router's fallback: a link whose path lies outside the router's present domains starts the
 * app from its launch screen instead.
 */
package com.cyvonex.app.router;

import android.app.Application;
import android.net.Uri;

import router.RouterHelper2;

public class AppRouteHandler implements RouterHelper2.Handler {
    private final Application application;

    public AppRouteHandler(Application application) {
        this.application = application;
    }

    @Override
    public Object handle(Uri uri) {
        return RouterHelper2.getInstance().build("/app/splash");
    }
}
