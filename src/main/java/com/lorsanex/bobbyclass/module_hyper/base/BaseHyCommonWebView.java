/*
 * WebView subclass that adds one helper to jump to the end of the page.
 */
package com.lorsanex.bobbyclass.module_hyper.base;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvonex.libs.hyper.webview.HyperWebView;

public class BaseHyCommonWebView extends HyperWebView {
    public BaseHyCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollToBottom(){
        // Uses the total content height as the y offset.
        scrollTo(0, computeVerticalScrollRange());
    }
}
