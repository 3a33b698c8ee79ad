/*
 * Receives the result of a finished login for the account supervisor and writes it to the log
 * with its source.
 */
package com.cyvonex.app.account.supervisor.controller.login;

import android.content.Context;
import android.util.Log;

import com.cyvonex.app.account.supervisor.model.LoginResult;

public class LoginHelper {
    private static final String TAG = "LoginHelper";
    private static final LoginHelper INSTANCE = new LoginHelper();

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    public void handleLoginResult(Context context, LoginResult result) {
        if (result.isSucceed()) {
            Log.i(TAG, "login succeeded, source: " + result.getLoginSource());
        } else {
            Log.w(TAG, "login failed, source: " + result.getLoginSource());
        }
    }
}
