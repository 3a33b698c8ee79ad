/*
 * Reports how far a signed-in user listened to a story (AudioPlayerController, on pause and on
 * skipping to another song): story id and progress in seconds, answered with true when stored.
 */
package api;

import com.cyvonex.app.net.api.NetClientFactory;
import com.cyvonex.app.net.api.ParentResultProcessor;

import me.zeyuan.lib.network.annotation.NonRESTful;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReferralApi {

    public interface Service {
        @NonRESTful
        @FormUrlEncoded
        @POST("/gw/parentfastapp/api/app/story/reportProgress")
        Observable<Boolean> reportProgress(@Field("storyId") int storyId, @Field("progress") int progress);
    }

    public static void reportProgress(int storyId, int progress, ParentResultProcessor<Boolean> processor) {
        NetClientFactory.getClient()
                .create(Service.class)
                .reportProgress(storyId, progress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(processor);
    }
}
