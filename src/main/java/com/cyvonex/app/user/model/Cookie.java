/*
 * One cookie the server asks the app to set for a kid: the page address and the Set-Cookie text.
 */
package com.cyvonex.app.user.model;

public class Cookie {
    private String url;
    private String cookieString;

    public String getUrl() {
        return url;
    }

    public String getCookieString() {
        return cookieString;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCookieString(String cookieString) {
        this.cookieString = cookieString;
    }
}
