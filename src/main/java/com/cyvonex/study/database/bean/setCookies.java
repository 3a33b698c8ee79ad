/*
 * One Set-Cookie header of the signed-in parent account, with the address it belongs to. A
 * LoginInfo holds a list of them; web views write each one into the WebView cookie store.
 */
package com.cyvonex.study.database.bean;

public class setCookies {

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
