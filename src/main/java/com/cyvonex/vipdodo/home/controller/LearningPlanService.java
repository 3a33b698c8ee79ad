/*
 * Router-registered provider that fetches the current student's learning-plan confirmation URL and
 * opens it. init must run before confirm, because confirm reads the student id through the context
 * stored there. confirm drops empty responses and passes the parsed URI to handleUrl. If the top
 * activity is a web page whose URL already contains the target path, handleUrl reloads that page;
 * in every other case where an activity is available it routes to the URI. Request and business
 * errors are absorbed with no navigation.
 */
package com.cyvonex.vipdodo.home.controller;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.cyvonex.app.framework.lifecycle.BaseActivityLifecycle;
import com.cyvonex.app.lib.hybrid.controller.BaseWebViewActivity;
import com.cyvonex.app.lib.hybrid.view.HybridWebView;
import com.cyvonex.app.net.api.ParentBusinessException;
import com.cyvonex.app.net.api.ParentResultProcessor;

import user.UserInfoManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import api.LearningPlanApi;
import router.RouterHelper2;

/**
 * 学习计划确定服务
 */
@Route(path = "/class/learningplan/confirm")
public class LearningPlanService implements IProvider {
    /**
     * Set only by init; confirm and the fallback navigation both depend on it.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    public void confirm(){
        String userId = UserInfoManager.getInstance(mContext).getStudentId();
        // throttleFirst lets the first result through and drops any further emissions within the
        // next two seconds.
        LearningPlanApi.getConfirmUrl(userId).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new ParentResultProcessor<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // An empty URL ends the flow silently: no reload and no navigation.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        handleUrl(Uri.parse(s));
                    }

                    @Override
                    public boolean onBusinessError(int type, ParentBusinessException e) {
                        // Both error callbacks only return false and take no other action here, so
                        // a failed request leaves the screen unchanged.
                        return false;
                    }

                    @Override
                    public boolean onException(int code, Throwable e) {
                        return false;
                    }
                });
    }

    private void handleUrl(Uri uri) {
        boolean isRefreshed = false;
        // With no live activities the reload check is skipped and the code goes straight to router
        // navigation.
        if (BaseActivityLifecycle.getActivityCount() > 0) {
            Activity topActivity = BaseActivityLifecycle.getTopActivity();
            // Activities exist but no top one is known: return without navigating at all.
            if (topActivity == null) {
                return;
            }
            Class clz = topActivity.getClass();
            if (topActivity instanceof BaseWebViewActivity) {
                Field webViewField;
                try {
                    // getDeclaredField only searches the concrete class, so a subclass that
                    // inherits webView instead of declaring it throws here; the catch then falls
                    // through to normal navigation.
                    webViewField = clz.getDeclaredField("webView");
                    webViewField.setAccessible(true);
                    HybridWebView hybridWebView = (HybridWebView) webViewField.get(topActivity);
                    // A substring match on the path, so a page whose URL contains the target path
                    // plus a query string still counts as already open and is reloaded rather than
                    // opened twice.
                    if (!TextUtils.isEmpty(hybridWebView.getUrl()) &&
                            uri != null &&
                            uri.getPath() != null &&
                            hybridWebView.getUrl().contains(uri.getPath())) {
                        hybridWebView.reload();
                        isRefreshed = true;
                    }
                } catch (Exception e) {
                    // fall back to navigating to the uri
                }
            }
        }
        // Reached when no matching page was reloaded, including after any reflection failure.
        if (!isRefreshed) {
            RouterHelper2.getInstance().buildUri(uri).navigation(mContext);
        }
    }
}
