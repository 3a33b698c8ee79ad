/*
 * Tells the server that the current student has watched a video, and can report to the caller
 * whether the request succeeded. The request carries the student id from KidsManager and the video
 * id. It goes through MediaServiceUtil on an IO thread, is observed on the main thread, and is
 * tied to the given activity through bindToLifecycle.
 */
package cn.com.cyvonex.media.net.http;

import kids.KidsManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import cn.com.cyvonex.media.net.bean.VideoSeenBean;
import cn.com.cyvonex.widget.utils.VLog;

import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class MediaNetUtils {

    /**
     * Variant without a callback; the outcome is only logged.
     */
    public static void saveSeenStatus(BaseActivity activity, String videoId) {
        saveSeenStatus(activity, videoId, null);
    }

    public static void saveSeenStatus(BaseActivity baseActivity, String videoId, RequestResult requestResult) {
        HashMap<String, Object> params = new HashMap<>();
        Kids kids = KidsManager.INSTANCE.getCurrentKid();
        // With no current kid, nothing is sent and requestResult is never called, so a caller
        // waiting on it gets no answer.
        if (kids == null) {
            return;
        }
        params.put("studentId", kids.getKidId());
        params.put("videoId", videoId);
        MediaServiceUtil.get().getAlreadySeen(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(baseActivity.bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<VideoSeenBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseModle<VideoSeenBean> responseBean) {
                        // requestResult is optional; onSuccess reports true and onFailure reports
                        // false.
                        if (requestResult != null) {
                            requestResult.onResult(true);
                        }
                        VLog.d("DynamicPlayer", "保存已读状态 onSuccess");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(Throwable t, boolean netWorkError) {
                        if (requestResult != null) {
                            requestResult.onResult(false);
                        }
                        VLog.d("DynamicPlayer", "保存已读状态 onFailure");
                    }
                });
    }

    public interface RequestResult {
        void onResult(boolean isSuccess);
    }
}
