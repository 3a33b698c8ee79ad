/*
 * Stand-in for the upload SDK's CDN uploader (cdn.CdnUploader), which no registry serves; the
 * clouds it writes to can't be reached. The files are queued with the SDK's own ThreadSchedule (up
 * to five at once) and each is sent with OkHttp as a PUT of its bytes to the app's host
 * (ek.EnvironmentConfig, the stub server in runs and tests) at cdn/upload?key=<key>&token=<access
 * token>. Callbacks come on OkHttp's threads: progress in percent of
 * the files stored, onFail once at the first failure (HTTP status, or -1 with the error), and
 * onSuccess with the number of files once all are stored.
 */
package cdn;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import cyvonex.app.uploadsdk.interfaces.IUploadCallback;
import cyvonex.app.uploadsdk.upload.ThreadSchedule;
import ek.EnvironmentConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CdnUploader {

    private static CdnUploader instance;
    private final OkHttpClient client = new OkHttpClient();

    private CdnUploader() {
    }

    public static synchronized CdnUploader getInstance(Context context) {
        if (instance == null) {
            instance = new CdnUploader();
        }
        return instance;
    }

    public void upload(String accessToken, List<String> paths, List<String> keys, IUploadCallback callback) {
        AtomicInteger total = new AtomicInteger();
        AtomicInteger stored = new AtomicInteger();
        AtomicBoolean failed = new AtomicBoolean();
        ThreadSchedule[] schedule = new ThreadSchedule[1];
        schedule[0] = new ThreadSchedule(paths, keys, new ThreadSchedule.UploadListener() {
            @Override
            public void doUpload(String path, String key) {
                HttpUrl url = HttpUrl.get(EnvironmentConfig.INSTANCE.getHost()).newBuilder()
                        .addPathSegments("cdn/upload").addQueryParameter("key", key)
                        .addQueryParameter("token", accessToken == null ? "" : accessToken).build();
                Request request = new Request.Builder().url(url)
                        .put(RequestBody.create(MediaType.parse("application/octet-stream"), new File(path)))
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        fail(-1, String.valueOf(e));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        int code = response.code();
                        response.close();
                        if (code != 200) {
                            fail(code, "upload of " + key + " answered " + code);
                            return;
                        }
                        int done = stored.incrementAndGet();
                        if (failed.get()) {
                            return;
                        }
                        callback.updataProgress(done * 100 / total.get());
                        if (done == total.get()) {
                            callback.onSuccess(done);
                        } else {
                            schedule[0].uploadNext();
                        }
                    }
                });
            }

            private void fail(int code, String msg) {
                if (failed.compareAndSet(false, true)) {
                    callback.onFail(code, msg);
                }
            }

            @Override
            public void cancelUpload() {
                fail(-1, "no files to upload, or paths and keys do not pair up");
            }

            @Override
            public void uploadTotalSize(int size) {
                total.set(size);
            }
        });
        schedule[0].startUploads();
    }
}
