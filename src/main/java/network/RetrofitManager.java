/*
 * One Retrofit per base URL, with Gson bodies and both RxJava 1 and RxJava 2 Observables as
 * return types (the app's service interfaces use both); Call callbacks run on the main thread.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private static final Map<String, RetrofitManager> INSTANCES = new ConcurrentHashMap<>();

    private final Retrofit retrofit;

    private RetrofitManager(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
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
        return retrofit.newBuilder().client(client).build().create(service);
    }
}
