/*
 * Uploads a list of local files to a CDN in three chained steps and reports the outcome through
 * one listener. postFile checks that every path has a dot suffix and fills a default product and a
 * fresh request token into the params. getAccessToken then asks the server for an access token and
 * one upload key per file. uploadToCDN hands the paths and keys to CdnUploader, and on success
 * getVosRealFile exchanges the keys for file URLs. The activity and listener sit in fields shared
 * by all steps, so another postFile call changes where results from earlier requests go, and every
 * listener call arrives on the main thread.
 */
package cn.com.cyvonex.widget.func.photo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.cyvonex.widget.func.photo.bean.FileAccessTokenResultBean;
import cn.com.cyvonex.widget.func.photo.bean.FileGetAccessRequestParams;
import cn.com.cyvonex.widget.func.photo.bean.FileGetVosFileRequestParams;
import cn.com.cyvonex.widget.func.photo.bean.FileUploadParams;
import cn.com.cyvonex.widget.http.WidgetNetUtil;
import cn.com.cyvonex.widget.utils.VLog;
import cn.com.cyvonex.widget.utils.WidgetSensorUtils;

import com.google.gson.Gson;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.DeviceUtils;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import cdn.CdnUploader;

import cn.com.cyvonex.widget.func.upload.utils.UploadTokenUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import cyvonex.app.uploadsdk.interfaces.IUploadCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 文件上传CDN工具类
 */
public class UploadManager {
    public static final String TAG = "PostFileManager";
    /**
     * Listener for the current upload, read by every asynchronous callback; each one checks it for
     * null, so clearing it silences any result that arrives later.
     */
    private UploadListener mCallback;
    /**
     * Supplies bindToLifecycle for both network requests; getVosRealFile also refuses to start
     * once this activity is finishing or destroyed.
     */
    private BaseActivity mActivity;

    /**
     * Bound to the main looper, so CdnUploader callbacks are re-posted onto the main thread before
     * they touch the listener.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only drops the listener; requests already started are not cancelled here, their results are
     * simply not delivered.
     */
    public void clearCallback() {
        this.mCallback = null;
    }

    /**
     * Mutates params in place (suffix list, product, request token) before starting the chain, so
     * the same object is read again by every later step.
     */
    public void postFile(BaseActivity activity, FileUploadParams params, UploadListener callback) {
        this.mActivity = activity;
        this.mCallback = callback;

        List<String> suffixList = path2Suffix(params.getFilePaths());
        // An empty path list yields an empty suffix list, and a path without a dot yields null,
        // e.g. ["a.jpg", "b"]; both end here with onFail and no request is made.
        if (suffixList == null || suffixList.size() == 0) {
            if (mCallback != null) {
                mCallback.onFail("文件后缀类型不合法");
            }
            return;
        }

        params.setSuffixList(suffixList);
        // Defaults the product to "common" when it is null or empty.
        if (TextUtils.isEmpty(params.getProduct())) {
            params.setProduct("common");
        }
        // A new token is built on every call from a random UUID with its dashes removed (32 hex
        // characters) plus the app version name.
        String requestToken = UploadTokenUtils.getReqToken(UUID.randomUUID().toString()
                .replaceAll("-", ""), DeviceUtils.getVersionName());
        params.setRequestToken(requestToken);
        getAccessToken(params);
    }

    /**
     * Sends student id, product, request token and suffix list as JSON; the keys in the reply are
     * what the CDN upload and the URL lookup both rely on.
     */
    private void getAccessToken(FileUploadParams params) {
        FileGetAccessRequestParams requestParams = new FileGetAccessRequestParams();
        requestParams.setStudentId(params.getStudentId());
        requestParams.setProduct(params.getProduct());
        requestParams.setRequestToken(params.getRequestToken());
        requestParams.setUploadSuffixList(params.getSuffixList());
        String json = new Gson().toJson(requestParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Work runs on the IO scheduler and results arrive on the main thread; bindToLifecycle
        // needs mActivity, which is why postFile sets it first.
        WidgetNetUtil.get().getUploadAccessToken(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(mActivity.bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<FileAccessTokenResultBean>>() {
                    @Override
                    public void onFailure(@NotNull Throwable e, boolean isNetError) {
                        VLog.e(TAG, "getAccessToken fail " + e.toString());
                        WidgetSensorUtils.uploadFile("获取AccessToken失败", e.toString());
                        if (mCallback != null) {
                            mCallback.onFail("获取AccessToken onFailure: " + e.toString());
                        }
                    }

                    @Override
                    public void onSuccess(BaseModle<FileAccessTokenResultBean> model) {
                        FileAccessTokenResultBean resultBean = model.getData();
                        // A reply missing the token or the key list ends the chain with onFail,
                        // and nothing is uploaded.
                        if (resultBean == null || TextUtils.isEmpty(resultBean.getAccessToken())
                                || resultBean.getKeys() == null) {
                            WidgetSensorUtils.uploadFile("获取AccessToken onSuccess: 返回的数据不合法", null);
                            if (mCallback != null) {
                                mCallback.onFail("获取AccessToken onSuccess: 返回的数据不合法 ");
                            }
                            return;
                        }
                        // params and resultBean are captured here and carried through the upload
                        // into the URL lookup.
                        uploadToCDN(resultBean, params);
                        WidgetSensorUtils.uploadFile("获取accessToken成功，开始上传文件", null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Passes the paths and server keys to the shared CdnUploader; each of its callbacks is posted
     * through handler so the listener only ever sees main-thread calls.
     */
    private void uploadToCDN(FileAccessTokenResultBean bean, FileUploadParams params) {
        CdnUploader uploader = CdnUploader.getInstance(mActivity);
        VLog.e(TAG, "keys:" + bean.getKeys());
        uploader.upload(bean.getAccessToken(), params.getFilePaths(), bean.getKeys(), new IUploadCallback() {
            @Override
            public void onFail(int statusCode, String errorMsg) {
                VLog.e(TAG, "upload onFail " + statusCode + "  msg=" + errorMsg);
                handler.post(() -> {
                    WidgetSensorUtils.uploadFile("上传文件到CDN失败", "upload onFail " + statusCode + "  msg=" + errorMsg);
                    if (mCallback != null) {
                        mCallback.onFail("上传文件失败 :statusCode=" + statusCode + " errorMsg=" + errorMsg);
                    }
                });
            }

            @Override
            public void onSuccess(int index) {
                VLog.e(TAG, "上传成功:" + Thread.currentThread().getName());
                handler.post(() -> {
                    // With the listener cleared, the URL lookup is skipped as well, so
                    // clearCallback before this point ends the whole chain.
                    if (mCallback != null) {
                        WidgetSensorUtils.uploadFile("上传文件到CDN成功", null);
                        mCallback.uploadFinish();
                        // uploadFinish always comes before the URL lookup, so it can still be
                        // followed by either onSuccess or onFail.
                        getVosRealFile(params, bean);
                    }
                });
            }

            @Override
            public void updataProgress(int progress) {
                VLog.e(TAG, "上传进度：" + progress);
                handler.post(() -> {
                    if (mCallback != null) {
                        // Progress values are forwarded unchanged, one posted message per update.
                        mCallback.uploadingProgress(progress);
                    }
                });
            }
        });
    }

    private void getVosRealFile(FileUploadParams params, FileAccessTokenResultBean accessTokenResultBean) {
        // Returns silently, with no listener call, once the activity is gone, finishing or
        // destroyed.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        FileGetVosFileRequestParams requestParams = new FileGetVosFileRequestParams();
        requestParams.setStudentId(params.getStudentId());
        requestParams.setProduct(params.getProduct());
        requestParams.setAccessToken(accessTokenResultBean.getAccessToken());
        requestParams.setUploadKeyList(accessTokenResultBean.getKeys());
        String json = new Gson().toJson(requestParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        WidgetNetUtil.get().getRelVosFileUrl(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(mActivity.bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<HashMap<String, String>>>() {
                    @Override
                    public void onFailure(@NotNull Throwable e, boolean isNetError) {
                        if (mCallback != null) {
                            mCallback.onFail("获取文件Url onFailure：" + e.toString());
                        }
                        WidgetSensorUtils.uploadFile("获取文件url失败", "获取文件Url onFailure：" + e.toString());
                    }

                    @Override
                    public void onSuccess(BaseModle<HashMap<String, String>> response) {
                        // The data maps each upload key to its file URL; a null map is reported as
                        // a failure.
                        HashMap<String, String> map = response.getData();
                        if (map != null) {
                            if (mCallback != null) {
                                // URLs are handed back in the order of the keys list, not in the
                                // map's iteration order.
                                mCallback.onSuccess((convertRelUrlList(accessTokenResultBean.getKeys(), map)));
                            }
                            WidgetSensorUtils.uploadFile("获取文件url成功", map.toString());
                        } else {
                            if (mCallback != null) {
                                mCallback.onFail("获取文件Url onSuccess：数据不合法");
                            }
                            WidgetSensorUtils.uploadFile("获取文件url失败,map为null", null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The result always has keys.size() entries; a key absent from the map puts null at that
     * index, e.g. keys [k1, k2] with map {k1: u1} gives [u1, null].
     */
    private List<String> convertRelUrlList(List<String> keys, HashMap<String, String> map) {
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            urlList.add(map.get(keys.get(i)));
        }
        return urlList;
    }

    // path2Suffix,后缀限定,通过.后缀的方式
    private static List<String> path2Suffix(List<String> filePaths) {
        // Returns one suffix per path, taken from the last dot and keeping the dot: "img.v2.png"
        // gives ".png"; null input, or any single path without a dot in its file name, makes the
        // whole result null.
        if (filePaths == null) return null;
        List<String> uploadSuffixList = new ArrayList<>();
        for (int i = 0; i < filePaths.size(); i++) {
            int indexOf = filePaths.get(i).lastIndexOf(".");
            if (indexOf == -1 || indexOf < filePaths.get(i).lastIndexOf("/")) {
                return null;
            }
            uploadSuffixList.add(filePaths.get(i).substring(indexOf));
        }
        return uploadSuffixList;
    }

    /**
     * Results of one postFile run; every method is invoked on the main thread, and only while a
     * listener is still set.
     */
    public interface UploadListener {

        // 文件上传状态
        void onSuccess(List<String> fileUrls);

        // 文件上传失败
        void onFail(String msg);

        // 文件流上传CDN完成
        void uploadFinish();

        // 文件流上传进度
        void uploadingProgress(int progress);
    }

}
