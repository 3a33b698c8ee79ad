/*
 * The outcome of a login: whether it succeeded and where it came from.
 */
package com.cyvonex.app.account.supervisor.model;

public class LoginResult {
    private boolean succeed;
    private LoginSource loginSource;

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public LoginSource getLoginSource() {
        return loginSource;
    }

    public void setLoginSource(LoginSource loginSource) {
        this.loginSource = loginSource;
    }
}
