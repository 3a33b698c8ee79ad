/*
 * Exposes message and start to page scripts through @JavascriptInterface, and keeps the WebView
 * given to the constructor until release sets that reference to null.
 */
package com.lorsanex.bobbyclass.module_hyper;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class BaseJavaScriptInterface {

    private static final String TAG = "BaseJavaScriptInterface";

    private WebView webView;

    public BaseJavaScriptInterface(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void message(String message) {
    }

    @JavascriptInterface
    public void start(String uuid, int where) {
    }

    public void release() {
        webView = null;
    }
}
