/*
 * Route interceptor (priority 18): a link from outside the app (the scheme dispatcher marks it
 * with __router__external_access=true) is stopped while the user has not agreed to the privacy
 * policy: the launch screen opens instead, with its consent, and the link is kept as the page to go
 * on to once signed in (LoginManager's redirect); every other postcard is handed on.
 */
package com.cyvonex.vipdodo.user.router.interceptors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import app.login.LoginManager;
import privacy.PrivacyAgreement;
import router.RouterHelper2;

public class PrivacyPolicyInterceptor implements IInterceptor {
    private Context context;

    /** True for a link that the scheme dispatcher hands on from outside the app. */
    public static boolean isExternal(Postcard postcard) {
        Uri uri = postcard.getUri();
        return uri != null && uri.isHierarchical() && "true".equals(uri.getQueryParameter("__router__external_access"));
    }

    /** The whole link less the external flag, which the scheme dispatcher appends last. */
    public static String linkOf(Postcard postcard) {
        return postcard.getUri().toString().replaceFirst("[?&]__router__external_access=true", "");
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (isExternal(postcard) && !PrivacyAgreement.isAgreed(context)) {
            LoginManager.setRedirectUrl(linkOf(postcard));
            // A new task's root: the launch screen closes at once anywhere else.
            RouterHelper2.getInstance().build("/app/splash").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(postcard.getContext());
            callback.onInterrupt(new IllegalStateException("privacy policy not agreed: " + postcard.getPath()));
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
