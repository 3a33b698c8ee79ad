/*
 * Refreshes the parent account with its kids from the server (MainActivity.restoreUserSession):
 * CheckAndGetAccountManager fetches and stores them.
 */
package com.cyvonex.app.account.supervisor.controller;

import android.content.Context;

import com.cyvonex.app.account.supervisor.net.manager.CheckAndGetAccountManager;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import io.reactivex.Observable;
import user.UserInfoManager;

public class AccountController {
    private final Context context;

    private AccountController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AccountController getInstance(Context context) {
        return new AccountController(context);
    }

    /** Clears the stored session (UserInfoManager.logout). */
    public void clearLoginState(boolean isNormalLogout) {
        UserInfoManager.from(context).logout(isNormalLogout);
    }

    /** Signs the login core out; emits once done. */
    public Observable<Boolean> logout(Context context) {
        return Observable.fromCallable(() -> {
            AccountManager.INSTANCE.clearAccountInfo();
            return true;
        });
    }

    public void refreshAccountInfo() {
        new CheckAndGetAccountManager().start(context, new CheckAndGetAccountManager.CheckCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
    }
}
