/*
 * One Set-Cookie header of a kid, with the address it belongs to. A kid holds a list of them;
 * web views write each one into the WebView cookie store after the parent's cookies.
 */
package com.cyvonex.study.database.bean;

public class ReSetCookies {

    private String url;
    private String setCookie;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSetCookie() {
        return setCookie;
    }

    public void setSetCookie(String setCookie) {
        this.setCookie = setCookie;
    }
}
