/*
 * Downloads a file with a GET request (headers and query parameters from the two maps) and hands
 * it to a FileCallBack, which saves it under FileUtils.getFile(url) before its onSuccess runs on
 * the main thread. A status other than 2xx is an error.
 */
package com.cyvonex.study.network;

import com.cyvonex.study.network.callback.FileCallBack;

import java.io.IOException;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs each download on the RxJava IO scheduler and reports the result to the callback on the main
 * thread.
 */
public class DownloadUtils {

    /**
     * One shared instance means every download uses the single client below.
     */
    private static final DownloadUtils INSTANCE = new DownloadUtils();

    /**
     * A default OkHttpClient, so none of BaseHttpServer's timeouts or interceptors apply to
     * downloads.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadUtils getInstance() {
        return INSTANCE;
    }

    public void loadGetFile(String url, Map<String, String> headers, Map<String, String> params,
                            FileCallBack<ResponseBody> callBack) {
        // fromCallable waits until subscribe to do anything, so the request and the file write
        // both run on the IO thread.
        Observable.fromCallable(() -> {
            // A malformed URL makes HttpUrl.get throw inside the callable, so it ends in
            // callBack.onError rather than at the caller.
            HttpUrl parsed = HttpUrl.get(url);
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            Request.Builder request = new Request.Builder().url(urlBuilder.build());
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    request.addHeader(e.getKey(), e.getValue());
                }
            }
            Response response = client.newCall(request.build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                // Closing before throwing releases the connection; the IOException then reaches
                // the callback's onError.
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            try {
                callBack.saveFile(body);
            } finally {
                body.close();
            }
            // By now the file is saved and the body closed; this value goes to the callback's
            // onNext on the main thread.
            return body;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }
}
