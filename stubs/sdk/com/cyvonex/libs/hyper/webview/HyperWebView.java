/*
 * Stand-in for the hybrid-web library's HyperWebView, which no registry serves: an
 * android.webkit.WebView that passes each address it loads through its UrlInterceptor, appends
 * HyperEngine's user agent to its own, reports loading to a LoadingListener (through
 * HyperWebViewClient) and reports a page's window.close() to a FinishListener.
 */
package com.cyvonex.libs.hyper.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvonex.libs.hyper.FinishListener;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.LoadingListener;

import java.util.Map;

public class HyperWebView extends WebView {

    private final String baseUserAgent;
    private LoadingListener loadingListener;
    private UrlInterceptor urlInterceptor;
    private FinishListener finishListener;

    public HyperWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseUserAgent = getSettings().getUserAgentString();
        setWebViewClient(new HyperWebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setUrlInterceptor(UrlInterceptor urlInterceptor) {
        this.urlInterceptor = urlInterceptor;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void loadUrl(String url) {
        String target = intercept(url);
        if (target != null) {
            applyUserAgent();
            super.loadUrl(target);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        String target = intercept(url);
        if (target != null) {
            applyUserAgent();
            super.loadUrl(target, additionalHttpHeaders);
        }
    }

    void notifyLoadingStart() {
        if (loadingListener != null) {
            loadingListener.onStart();
        }
    }

    void notifyLoadingStop() {
        if (loadingListener != null) {
            loadingListener.onStop();
        }
    }

    private String intercept(String url) {
        if (urlInterceptor == null) {
            return url;
        }
        UrlRequest request = urlInterceptor.process(new UrlRequest(url));
        return request == null ? null : request.getUrl();
    }

    private void applyUserAgent() {
        String ua = HyperEngine.getUserAgent();
        if (ua != null && !ua.isEmpty()) {
            getSettings().setUserAgentString(baseUserAgent + ua);
        }
    }
}
