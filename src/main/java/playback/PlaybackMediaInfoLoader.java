/*
 * Fetches media information for a course from the classroom service and reports the result or the
 * failure to a callback on the Android main thread.
 */
package playback;

import com.cyvonex.playbacksdk.api.IReqCallback;
import com.cyvonex.playbacksdk.api.MediaInfoResp;
import com.cyvonex.playbacksdk.api.PlaybackReplayService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import common.LogUtils;
import ek.EnvironmentConfig;

public class PlaybackMediaInfoLoader {
    public static final String BASE_URL = "http://classroom-service.example/";

    public static void loadMediaInfo(String courseId, final IReqCallback<MediaInfoResp> callback) {
        // A new Retrofit client with Gson conversion and the RxJava call adapter is built on every
        // call; the adapter is what lets the service method return an Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(EnvironmentConfig.HOST_PROPERTY, BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PlaybackReplayService playbackReplayService = retrofit.create(PlaybackReplayService.class);
        Observable<MediaInfoResp> observable = playbackReplayService.getMediaInfo(courseId);
        // The request runs on the IO scheduler and results arrive on the main thread, so callback
        // code may update views directly.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MediaInfoResp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("PlaybackMediaInfoLoader", "getMediaInfo:" + e.getMessage());
                // Every failure is reported as code -5 together with the exception message, which
                // may be null.
                callback.onError(-5, e.getMessage());
            }

            @Override
            public void onNext(MediaInfoResp resp) {
                // A null response is dropped, and the callback then receives neither a result nor
                // an error.
                if (resp != null) {
                    callback.onResponse(resp);
                }
            }
        });
    }
}
