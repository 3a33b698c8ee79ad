package com.lorsanex.bobbyclass.module_hyper.config;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

import com.cyvonex.libs.hyper.webview.HyperWebViewClient;
import com.cyvonex.study.utils.ApplicationHelper;
import com.cyvonex.study.utils.NetWorkUtils;
import com.cyvonex.study.utils.Vklogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class CustomWebViewClient extends HyperWebViewClient {

    /**
     * Status reported for every finished page; the real HTTP status is not read there.
     */
    public static final int SUCCESS_CODE = 200;
    private WebViewDisplay display;

    public CustomWebViewClient(WebViewDisplay display) {
        this.display = display;
    }

    private void sensorData(String url, int code, String errorMsg) {
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String[] param = url.split("\\?");

                HashMap<String, String> map = new HashMap<>();

                map.put("host", uri.getHost());
                map.put("path", uri.getPath());
                map.put("originUrl", url);
                map.put("param", param != null && param.length > 1 ? param[1] : "");
                // Joins the number and the message, e.g. "200 onReceivedSuccess".
                map.put("status_code", code + " " + errorMsg);
                map.put("net_state", NetWorkUtils.hasNetWorkConection() + "");
                SensorHelper.sensorsTrigger("study_center_webview_url", "h5跳转", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        display.onPageFinished();
        sensorData(url, SUCCESS_CODE, "onReceivedSuccess");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        display.onPageStarted(url, favicon);

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Vklogger.e("onReceivedErrorONE" + "onReceivedErrorONE");
        // Only the older overload below calls display.weberror().
        sensorData(request.getUrl().toString(), error.getErrorCode(), "onReceivedError" + ":" + error.getDescription());
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        Vklogger.e("onReceivedHttpError" + errorResponse.getStatusCode());
        sensorData(request.getUrl().toString(), errorResponse.getStatusCode(), "onReceivedHttpError");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // getPrimaryError() returns an SslError constant, not an HTTP status, yet it lands in the
        // same status_code field.
        sensorData(error.getUrl(), error.getPrimaryError(), "onReceivedSslError");
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (url.startsWith("file:///")) {
            try {
                // Only a file inside the app's own external folder (Android/data/<package>) is served.
                File folder = ApplicationHelper.getmAppContext().getExternalFilesDir(null);
                File file = new File(url.replace("file:///", "/")).getCanonicalFile();
                // The parent of the external files folder is matched with a trailing separator, so
                // a sibling folder whose name only starts with the same text doesn't pass; a null
                // folder serves nothing.
                if (folder != null && file.getPath().startsWith(folder.getParentFile().getCanonicalPath() + File.separator)) {
                    FileInputStream fis = new FileInputStream(file);
                    WebResourceResponse response = new WebResourceResponse("image/*", "utf-8", fis);
                    return response;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Other URLs, files outside the folder and IO failures get the default handling.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        display.weberror();
        Vklogger.e("onReceivedErrorONE" + "onReceivedErrorTWO");
        sensorData(failingUrl, errorCode, description);
    }
}
