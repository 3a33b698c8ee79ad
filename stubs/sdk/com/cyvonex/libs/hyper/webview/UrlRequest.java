/*
 * Stand-in for the hybrid-web library's UrlRequest, which no registry serves: the address a
 * HyperWebView is about to load, handed to its UrlInterceptor, which may change it.
 */
package com.cyvonex.libs.hyper.webview;

public class UrlRequest {

    private String url;

    public UrlRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
