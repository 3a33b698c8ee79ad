/*
 * A web sign-in's result (JS module "user", webLoginSuccess): the user id and the token the page hands over.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

public class LoginInfoSuccuess {

    private final long userId;
    private final String token;

    public LoginInfoSuccuess(long userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
