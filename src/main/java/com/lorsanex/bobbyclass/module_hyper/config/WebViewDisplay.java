/*
 * Callbacks through which CustomWebViewClient reports page loading and errors to a screen.
 */
package com.lorsanex.bobbyclass.module_hyper.config;

import android.graphics.Bitmap;

public interface WebViewDisplay {
    void weberror();

    void onPageFinished();

    void onPageStarted(String url, Bitmap favicon);
}
