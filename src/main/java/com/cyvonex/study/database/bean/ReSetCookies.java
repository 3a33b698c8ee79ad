/*
 * One cookie the server set for a child profile, as the Set-Cookie text web views are given.
 */
package com.cyvonex.study.database.bean;

public class ReSetCookies {
    private String setCookie;

    public String getSetCookie() {
        return setCookie;
    }

    public void setSetCookie(String setCookie) {
        this.setCookie = setCookie;
    }
}
