/*
 * Stand-in for the hybrid-web library's HyperWebView, which no registry serves: an
 * android.webkit.WebView that passes each address it loads through its UrlInterceptor, appends
 * HyperEngine's user agent to its own, reports loading to a LoadingListener (through
 * HyperWebViewClient) and reports a page's window.close() to a FinishListener. Pages call JS
 * modules through the object "hyperBridge": hyperBridge.call(module, method, argsJson, callbackId)
 * is dispatched by HyperEngine on the main thread, and a module's answer comes back as
 * window.hyperCallback(callbackId, answer) (a HyperResponse as its JSON). The app calls a page's own
 * handler with invokeJsMethod(module, method, data, callback): window.hyperInvoke(module, method,
 * data) runs, and what it returns reaches the callback.
 */
package com.cyvonex.libs.hyper.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvonex.libs.hyper.FinishListener;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.LoadingListener;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONObject;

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
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "hyperBridge");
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

    /** Loads the page at url, as loadUrl does. */
    public void load(String url) {
        loadUrl(url);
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

    /**
     * Calls the page's module method with args (may be null) through window.hyperInvoke; the
     * page's answer, as a JSON object or null, goes to callback (may be null).
     */
    public void invokeJsMethod(String module, String method, JSONObject args, NativeCallback callback) {
        String script = "window.hyperInvoke ? JSON.stringify(window.hyperInvoke(" + JSONObject.quote(module) + ", "
                + JSONObject.quote(method) + ", " + (args == null ? "null" : args.toString()) + ")) : null";
        post(() -> evaluateJavascript(script, value -> {
            if (callback == null) {
                return;
            }
            JSONObject result = null;
            try {
                Object text = value == null ? null : new org.json.JSONTokener(value).nextValue();
                Object answer = text instanceof String ? new org.json.JSONTokener((String) text).nextValue() : null;
                result = answer instanceof JSONObject ? (JSONObject) answer : null;
            } catch (org.json.JSONException e) {
                result = null;
            }
            callback.onInvoking(result);
        }));
    }

    /**
     * Sends a module's answer to the page's window.hyperCallback.
     */
    void deliver(String callbackId, Object data) {
        Object answer = data instanceof HyperResponse ? ((HyperResponse) data).toJson() : data;
        String script = "window.hyperCallback && window.hyperCallback(" + JSONObject.quote(callbackId) + ", "
                + (answer instanceof JSONObject ? answer.toString() : JSONObject.quote(String.valueOf(answer))) + ")";
        post(() -> evaluateJavascript(script, null));
    }

    private class Bridge {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @JavascriptInterface
        public void call(String module, String method, String args, String callbackId) {
            JSCallback callback = data -> deliver(callbackId, data);
            mainHandler.post(() -> HyperEngine.dispatch(HyperWebView.this, module, method, args, callback));
        }
    }
}
