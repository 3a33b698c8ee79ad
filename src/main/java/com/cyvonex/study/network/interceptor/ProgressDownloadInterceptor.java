/*
 * Replaces the body of every response coming back through the OkHttp chain with a
 * ProgressResponseBody built from the original body and the request; newBuilder copies the status,
 * headers and everything else unchanged.
 */
package com.cyvonex.study.network.interceptor;

import com.cyvonex.study.network.body.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressDownloadInterceptor implements Interceptor {



    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response  response = chain.proceed(request);
        Response  newRespons =  response.newBuilder().body(new ProgressResponseBody(response.body(),chain.request())).build();
        return newRespons;
    }
}
