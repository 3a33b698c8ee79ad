/*
 * Builds Retrofit service proxies for the app's API host (ek.EnvironmentConfig, which the start
 * command and tests point at the stub server) or for a host the caller names. Bodies are read with
 * Gson and calls come back as RxJava 2 Observables. Any building error is printed and gives null.
 */
package com.cyvonex.study.network;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ek.EnvironmentConfig;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseHttpServer {

    private static final long READ_TIME = 6000L;
    private static final long CONNECT_TIME = 8000L;

    /**
     * A service on the app's API host.
     */
    public static <T> T createBaseService(Class<T> clazz) {
        return createDominService(EnvironmentConfig.INSTANCE.getBaseUrl(), null, clazz);
    }

    /**
     * A service on the given host, with the given interceptors (null for none) run in order.
     */
    public static <T> T createDominService(String baseUrl, List<Interceptor> interceptors, Class<T> clazz) {
        synchronized (BaseHttpServer.class) {
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .readTimeout(READ_TIME, TimeUnit.MILLISECONDS)
                        .connectTimeout(CONNECT_TIME, TimeUnit.MILLISECONDS)
                        .writeTimeout(READ_TIME, TimeUnit.MILLISECONDS);
                if (interceptors != null) {
                    for (Interceptor interceptor : interceptors) {
                        builder.addInterceptor(interceptor);
                    }
                }
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(builder.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                return retrofit.create(clazz);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
