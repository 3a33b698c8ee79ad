/*
 * Turns a full log file reported by the log store into an upload. onFull hops to the main thread
 * and skips files that no longer exist. It then lazily builds one shared Retrofit client from the
 * subclass's base URL, lets the subclass prepare its service on it, and hands the file to
 * reportFile.
 */
package cn.com.cyvonex.nymph;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.com.cyvonex.log.LogStore;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

abstract class BaseReport implements LogStore.LogStoreListener {

    private static final String TAG = "Nymph";
    public static final String OS_VERSION = Build.VERSION.RELEASE;
    /**
     * Built once on the first report and reused; only touched from the main-thread runnables
     * posted by onFull.
     */
    private Retrofit retrofit;
    private Handler handler;

    /**
     * Default true; nothing here reads it, so its effect is up to the subclass's reportFile.
     */
    public boolean deleteWhenUploadSuccess = true;

    public BaseReport() {
        // Bound to the main looper so every onFull callback runs on the main thread, whichever
        // thread the log store calls from.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public abstract void reportFile(File file);

    public abstract String getBaseUrl();

    public abstract void ensureServiceSafe(Retrofit retrofit);

    private Retrofit buildRetrofit(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        // The pool keeps at most 5 idle connections for 1 ms each, so idle connections are dropped
        // almost at once; calls become RxJava observables subscribed on the io scheduler.
        return builder
                .client(new OkHttpClient.Builder().connectionPool(new ConnectionPool(5, 1, TimeUnit.MILLISECONDS)).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    private void ensureSafe() {
        if (retrofit == null) {
            this.retrofit = this.buildRetrofit(this.getBaseUrl());
        }
        this.ensureServiceSafe(this.retrofit);
    }

    public MultipartBody.Part buildFileBody(File file, String mediaType, String key) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), file);
        return MultipartBody.Part.createFormData(key, file.getName(), requestBody);
    }

    @Override
    public void onFull(final String logFile, boolean m) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                File file = new File(logFile);
                // The file may have gone between the callback and this runnable; a missing file is
                // skipped without uploading.
                if (!file.exists()) return;
                ensureSafe();
                reportFile(file);
            }
        });
    }

    @Override
    public void onError() {

    }

    public void setDeleteWhenUploadSuccess(boolean deleteWhenUploadSuccess) {
        this.deleteWhenUploadSuccess = deleteWhenUploadSuccess;
    }
}
