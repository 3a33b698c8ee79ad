/*
 * Answer of the parent app's token refresh (UserService.refreshToken); the app has no reader of its
 * fields.
 */
package com.cyvonex.app.account.supervisor.net.bean;

public class AuthInfo {
    public static class DataBean {
    }
}
