/*
 * The router's fallback: a link whose path lies outside the router's present domains starts the
 * app from its launch screen instead, the link kept as the page to go on to once signed in
 * (LoginManager's redirect).
 */
package com.cyvonex.app.router;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.cyvonex.vipdodo.user.router.interceptors.PrivacyPolicyInterceptor;

import app.login.LoginManager;
import router.RouterHelper2;

public class AppRouteHandler implements RouterHelper2.Handler {
    private final Application application;

    public AppRouteHandler(Application application) {
        this.application = application;
    }

    @Override
    public Object handle(Uri uri) {
        LoginManager.setRedirectUrl(PrivacyPolicyInterceptor.linkOf(new Postcard().setUri(uri)));
        return RouterHelper2.getInstance().build("/app/splash");
    }
}
