/*
 * Builds Retrofit service proxies for a given base URL, each on a newly created OkHttpClient with
 * a Stetho network interceptor and the shared millisecond timeouts below. There are two variants:
 * createServerService adds a Gson converter, while the path reached through createBaseService adds
 * an event listener factory from HttpEventListener and no converter. Creation runs under the class
 * lock, and any exception during building is printed and turned into a null return, so callers
 * must check for null.
 */
package com.cyvonex.study.user_manager.http;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvonex.study.user_manager.utils.HttpEventListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseHttpServer {

    /**
     * Timeouts in milliseconds: reads 6000, connects 8000, and writes reuse the read value, which
     * is copied once when the class loads.
     */
    private static Long readTimeNormal = 6000L;
    private static Long connectTimeNormal = 8000L;
    private static Long writeTimeNormal = readTimeNormal;

    /**
     * Public entry that only swaps the argument order to reach the private overload.
     */
    public static <T> T createBaseService(Class<T> clazz, String baseUrl) {
        return createBaseService(baseUrl,clazz);
    }




    public static <T> T  createServerService(String baseUrl,Class<T> clazz) {
        T t = null;
        synchronized (BaseHttpServer.class) {
            try {
                Retrofit retrofit;
                Gson gson = new GsonBuilder().create();
                OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor());
                OkHttpClient okHttpClient = okHttpBuilder.readTimeout(readTimeNormal, TimeUnit.MILLISECONDS)
                        .connectTimeout(connectTimeNormal, TimeUnit.MILLISECONDS)
                        .writeTimeout(writeTimeNormal, TimeUnit.MILLISECONDS)
                        .build();
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                t = retrofit.create(clazz);
            } catch (Exception e) {
                e.printStackTrace();
                // Retrofit rejects a base URL that does not end in a slash; that and any other
                // building error land here and yield null instead of a thrown exception.
                return null;
            }
        }
        return t;
    }



    private static <T> T  createBaseService(String baseUrl,Class<T> clazz) {
        T t = null;
        synchronized (BaseHttpServer.class) {
            try {
                Retrofit retrofit;
                Gson gson = new GsonBuilder().create();
                OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .eventListenerFactory(HttpEventListener.Companion.getFactory());
                OkHttpClient okHttpClient = okHttpBuilder
                        .readTimeout(readTimeNormal, TimeUnit.MILLISECONDS)
                        .connectTimeout(connectTimeNormal, TimeUnit.MILLISECONDS)
                        .writeTimeout(writeTimeNormal, TimeUnit.MILLISECONDS)
                        .build();
                // With no converter factory, the service interface can only use types Retrofit
                // converts by default, such as ResponseBody.
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                t = retrofit.create(clazz);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return t;
    }

}
