/*
 * One cookie of a signed-in account or baby: the URL it belongs to and the cookie string.
 */
package cn.com.cyvonex.engine.suits.vklogincore.data;

public class CookieInfo {
    private String url;
    private String cookie;

    public String getUrl() {
        return url;
    }

    public String getCookie() {
        return cookie;
    }
}
