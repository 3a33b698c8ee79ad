/*
 * The web view of the app's hybrid web pages (BaseWebViewActivity's pages): a WebView with
 * JavaScript on.
 */
package com.cyvonex.app.lib.hybrid.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class HybridWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
