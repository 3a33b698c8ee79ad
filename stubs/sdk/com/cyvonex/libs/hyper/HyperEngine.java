/*
 * Stand-in for the maker's hybrid-web library engine (HyperEngine), which no registry serves. It
 * keeps the user-agent text the app sets; every HyperWebView appends that text to its own user
 * agent before it loads a page.
 */
package com.cyvonex.libs.hyper;

public class HyperEngine {

    private static volatile String userAgent = "";

    public static void setUserAgent(String ua) {
        userAgent = ua == null ? "" : ua;
    }

    public static String getUserAgent() {
        return userAgent;
    }
}
