/*
 * Route interceptor (priority 78): the course planet's pages (route group "courseplanet": all,
 * other and preferred courses) list the signed-in account's courses, so a postcard to one is
 * stopped while the login core holds no account; every other postcard is handed on.
 */
package com.cyvonex.vipdodo.home.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;

@Interceptor(priority = 78)
public class CourseRecordInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if ("courseplanet".equals(postcard.getGroup()) && AccountManager.INSTANCE.getAccountInfo() == null) {
            callback.onInterrupt(new IllegalStateException("no courses without an account: " + postcard.getPath()));
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}
