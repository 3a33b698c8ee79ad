/*
 * Stand-in for the hybrid-web library's UrlInterceptor, which no registry serves: sees every
 * address a HyperWebView loads and returns the request to load, or null to load nothing.
 */
package com.cyvonex.libs.hyper.webview;

public interface UrlInterceptor {
    UrlRequest process(UrlRequest request);
}
