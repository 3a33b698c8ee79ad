/*
 * Stand-in for the hybrid-web library's LoadingListener, which no registry serves: told when a
 * HyperWebView starts and stops loading a page.
 */
package com.cyvonex.libs.hyper;

public interface LoadingListener {
    void onStart();

    void onStop();
}
