/*
 * At application start, registers listeners on UserInfoManager that keep SpaceManager's user id in
 * step with the account. Login, sign-up and account-check results each copy getUserId into
 * SpaceManager, and a finished logout sets an empty id. The other lifecycle callbacks do nothing.
 */
package com.cyvonex.app.preferences;

import android.app.Application;
import android.content.res.Configuration;

import com.cyvonex.app.account.iinterface.AccountStateChangeListener;
import com.cyvonex.app.account.iinterface.CheckAndGetAccountListener;
import com.cyvonex.app.account.iinterface.LoginResultListener;
import com.cyvonex.app.account.iinterface.SignUpResultListener;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;

import user.UserInfoManager;

import space.SpaceManager;

/**
 * 账号状态变化时同步偏好存储的当前用户
 */
public class PreferenceApplicationProxy implements ApplicationLifecycleCallbacks {

    /**
     * The four listeners are added on every call and are never removed here. They capture
     * application and look UserInfoManager up again each time they fire.
     */
    @Override
    public void onCreate(Application application) {
        //login
        UserInfoManager.getInstance(application).addLoginResultListener(new LoginResultListener() {
            @Override
            public void onResult(int i, String s) {
                // The result code and message are ignored, so even a failed login rewrites the id
                // with whatever getUserId returns at that moment. The sign-up and account-check
                // listeners below work the same way.
                SpaceManager.getInstance().setUserId(UserInfoManager.getInstance(application).getUserId());
            }
        });
        //sign up
        UserInfoManager.getInstance(application).addSignUpResultListener(new SignUpResultListener() {
            @Override
            public void onResult(int i, String s) {
                SpaceManager.getInstance().setUserId(UserInfoManager.getInstance(application).getUserId());
            }
        });
        //check account
        UserInfoManager.getInstance(application).addCheckAndGetAccountListener(new CheckAndGetAccountListener() {
            @Override
            public void onResult(int resultCode) {
                SpaceManager.getInstance().setUserId(UserInfoManager.getInstance(application).getUserId());
            }
        });
        //logout
        UserInfoManager.getInstance(application).addAccountStateChangeListener(new AccountStateChangeListener() {
            @Override
            public void onLogoutAfter(boolean b) {
                // Only onLogoutAfter acts. The two earlier logout hooks leave the id unchanged
                // until logout completes.
                SpaceManager.getInstance().setUserId("");
            }

            @Override
            public void onPreLogout() {

            }

            @Override
            public void onLogoutBefore(boolean b) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }
}
