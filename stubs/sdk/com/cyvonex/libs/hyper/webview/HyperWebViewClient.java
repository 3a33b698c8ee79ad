/*
 * Stand-in for the hybrid-web library's HyperWebViewClient, which no registry serves: a plain
 * android.webkit.WebViewClient that also tells a HyperWebView's LoadingListener when a page starts
 * and finishes loading.
 */
package com.cyvonex.libs.hyper.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HyperWebViewClient extends WebViewClient {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view instanceof HyperWebView) {
            ((HyperWebView) view).notifyLoadingStart();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof HyperWebView) {
            ((HyperWebView) view).notifyLoadingStop();
        }
    }
}
