/*
 * Refreshes the parent account with its kids from the server (MainActivity.restoreUserSession):
 * CheckAndGetAccountManager fetches and stores them.
 */
package com.cyvonex.app.account.supervisor.controller;

import android.content.Context;

import com.cyvonex.app.account.supervisor.net.manager.CheckAndGetAccountManager;

public class AccountController {
    private final Context context;

    private AccountController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AccountController getInstance(Context context) {
        return new AccountController(context);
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
