/*
 * One Retrofit per base URL, with Gson bodies and both RxJava 1 and RxJava 2 Observables as
 * return types (the app's service interfaces use both); Call callbacks run on the main thread.
 * Every request carries the headers NetworkConfigHolder holds when it is sent (a header the call
 * sets itself is kept) and passes the network interceptors of the classes it names, those added
 * after this instance was built included.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import config.NetworkConfigHolder;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private static final Map<String, RetrofitManager> INSTANCES = new ConcurrentHashMap<>();

    private static final OkHttpClient BASE = new OkHttpClient.Builder().addInterceptor(RetrofitManager::withHeaders).build();
    private static OkHttpClient client;
    private static int installed;

    private final Retrofit retrofit;

    private RetrofitManager(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(request -> client().newCall(request))
                // Call callbacks on the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance(String baseUrl) {
        return INSTANCES.computeIfAbsent(baseUrl, RetrofitManager::new);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /** A service on this base URL whose calls go through the given client. */
    public <T> T create(Class<T> service, OkHttpClient client) {
        return retrofit.newBuilder().client(client.newBuilder().addInterceptor(RetrofitManager::withHeaders).build())
                .build().create(service);
    }

    /** The shared client with an interceptor of each class configured, rebuilt when one was added. */
    private static synchronized OkHttpClient client() {
        List<Class<?>> classes = NetworkConfigHolder.getInterceptors();
        if (client == null || installed != classes.size()) {
            OkHttpClient.Builder builder = BASE.newBuilder();
            try {
                for (Class<?> type : classes) {
                    builder.addNetworkInterceptor((Interceptor) type.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            client = builder.build();
            installed = classes.size();
        }
        return client;
    }

    private static Response withHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Headers.Builder headers = request.headers().newBuilder();
        for (Map.Entry<String, String> header : new HashMap<>(NetworkConfigHolder.getHeaders()).entrySet()) {
            if (request.header(header.getKey()) == null) {
                // The common headers hold the app's label, which need not be ASCII.
                headers.addUnsafeNonAscii(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(request.newBuilder().headers(headers.build()).build());
    }
}
