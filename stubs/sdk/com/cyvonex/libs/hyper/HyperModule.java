/*
 * Stand-in for the hybrid-web library's HyperModule, which no registry serves: base of a JS module.
 * HyperEngine makes one instance per module name and web view and attaches the view with
 * setWebView before the first call; getContext is that view's context.
 */
package com.cyvonex.libs.hyper;

import android.content.Context;

import com.cyvonex.libs.hyper.webview.HyperWebView;

public class HyperModule {

    protected HyperWebView webView;

    public void setWebView(HyperWebView webView) {
        this.webView = webView;
    }

    public HyperWebView getWebView() {
        return webView;
    }

    public Context getContext() {
        return webView == null ? null : webView.getContext();
    }
}
