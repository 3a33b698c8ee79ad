/*
 * Route interceptor (priority 58): a link from outside the app while the login core holds no
 * signed-in account opens the login page instead, sliding in, and is kept as the page to go on to
 * once signed in (LoginManager's redirect); every other postcard is handed on.
 */
package com.cyvonex.vipdodo.user.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.cyvonex.vipdodo.user.router.interceptors.PrivacyPolicyInterceptor;

import app.login.LoginManager;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vkloginui.R;
import router.RouterHelper2;

public class LoginAnimInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (PrivacyPolicyInterceptor.isExternal(postcard) && AccountManager.INSTANCE.getAccountInfo() == null) {
            LoginManager.setRedirectUrl(PrivacyPolicyInterceptor.linkOf(postcard));
            RouterHelper2.getInstance().build("/login/login")
                    .withTransition(R.anim.vklogin_activity_in_from_right, R.anim.vklogin_activity_int_out_without_anim)
                    .navigation(postcard.getContext());
            callback.onInterrupt(new IllegalStateException("not signed in: " + postcard.getPath()));
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}
