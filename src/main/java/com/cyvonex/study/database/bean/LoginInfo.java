/*
 * The signed-in parent account as the login answer gives it: the session token and the account's
 * Set-Cookie headers. Field names match the JSON the login converters write.
 */
package com.cyvonex.study.database.bean;

import java.util.List;

public class LoginInfo {

    private String token;
    private List<setCookies> setCookies;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<setCookies> getSetCookies() {
        return setCookies;
    }

    public void setSetCookies(List<setCookies> setCookies) {
        this.setCookies = setCookies;
    }
}
