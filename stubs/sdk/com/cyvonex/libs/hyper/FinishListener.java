/*
 * Stand-in for the hybrid-web library's FinishListener, which no registry serves: told when the
 * page in a HyperWebView asks to close its window (window.close()).
 */
package com.cyvonex.libs.hyper;

public interface FinishListener {
    void onFinish();
}
