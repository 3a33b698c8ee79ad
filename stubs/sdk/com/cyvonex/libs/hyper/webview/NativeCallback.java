/*
 * Stand-in for the hybrid-web library's NativeCallback, which no registry serves: receives what
 * the page answers to a HyperWebView.invokeJsMethod call.
 */
package com.cyvonex.libs.hyper.webview;

import org.json.JSONObject;

public interface NativeCallback {
    void onInvoking(JSONObject result);
}
