/*
 * Reports an app event of type TYPE_ACTIVATION or TYPE_SIGN by posting a JSON body through
 * HuaweiAdService. On the io scheduler, uploadOAID reads tracking data from a fixed content
 * provider via getTrackId, but only when the identity channel id equals a fixed value; otherwise
 * it uses an empty HWTraceInfo. The result flows on the main thread into a step that checks it,
 * gathers student id, OAID and channel, and issues the request. Outcomes and failures are only
 * logged, never returned to the caller.
 */
package cn.com.cyvonex.vipdodo.vkloginui.huaweiad;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import runtimelog.RuntimeLogger;

import com.cyvonex.app.module.engine_vkoaid.manager.IdentityManager;
import com.cyvonex.app.net.api.NetClientFactory;

import track.PageTriggerTrack;

import user.UserInfoManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import oaid.OaidManager;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import common.LogUtils;

public class HuaweiADEventHelper {
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACK_ID = 4;
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    private static final String TAG = "HuaweiADEventHelper";

    public static final int TYPE_ACTIVATION = 1;
    public static final int TYPE_SIGN = 2;

    /**
     * Filled by getTrackId: installedTime and trackId come from cursor columns, while taskId and
     * callback are parsed from trackId's JSON; any field may stay null.
     */
    public static class HWTraceInfo {
        public String installedTime;
        public String trackId;
        public String callback;
        public String taskId;
    }

    public static void uploadOAID(Context context, int type) {
        IdentityManager.init(context);
        // Captured once, it decides both whether the provider is queried and whether the track
        // data is required.
        boolean isHuawei = "14773563".equals(IdentityManager.getInstance().getChannelId());
        Observable.fromCallable(new Callable<HWTraceInfo>() {
            @Override
            public HWTraceInfo call() {
                // getTrackId never returns null; a failure leaves fields null instead.
                if (isHuawei) {
                    return getTrackId(context);
                }
                return new HWTraceInfo();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HWTraceInfo, Observable<HuaweiAdBean>>() {
                    @Override
                    public Observable<HuaweiAdBean> call(HWTraceInfo info) {
                        String oaid = OaidManager.getInstance().getOaid();
                        if (isHuawei) {
                            // For the flagged channel, a missing trackId, callback or taskId ends
                            // the chain in onError and no upload is sent. For example, a trackId
                            // that is not valid JSON leaves taskId and callback null and lands
                            // here.
                            if (info == null || TextUtils.isEmpty(info.trackId) || TextUtils.isEmpty(info.callback)
                                    || TextUtils.isEmpty(info.taskId)) {
                                return Observable.error(new Exception("info msg null:" + (info == null ? "" : info.trackId)));
                            }
                            LogUtils.log(TAG, "traceid:" + info.trackId);
                            RuntimeLogger.log(context,"huawei_ad_trackId:" + info.trackId + "oaid:" + oaid);
                            PageTriggerTrack.Builder.create("parent_runtime_log")
                                    .put("content","huawei_ad_taskId")
                                    .put("str1",info.taskId)
                                    .build().track(context);
                        }
                        // Stays 0 when the stored id cannot be parsed; for example "abc" makes
                        // parseLong throw, and 0 is uploaded.
                        long studentId = 0L;
                        try {
                            studentId = Long.parseLong(UserInfoManager.getInstance(context).getStudentId());
                        } catch (Exception e) {
                            RuntimeLogger.log(context,"huawei_ad_student_id_null");
                        }
                        String channel = IdentityManager.getInstance().getChannel();
                        // The channel is upper-cased, so "xyz" is sent as "XYZ", and a null
                        // channel is sent as "DEFAULT".
                        if (channel != null) {
                            channel = channel.toUpperCase();
                        } else {
                            channel = "DEFAULT";
                        }

                        Map<String, Object> body = new HashMap<>();
                        body.put("studentId", studentId);
                        // Epoch milliseconds taken when the body is built, not when the provider
                        // recorded the install.
                        body.put("actionTime", System.currentTimeMillis());
                        body.put("oaId", oaid);
                        body.put("actionType", type);
                        body.put("mobileBrand", channel);
                        // info is never null here, so callBack and taskId are always added, as
                        // null map entries when the channel check was false.
                        if (info != null) {
                            body.put("callBack", info.callback);
                            body.put("taskId", info.taskId);
                        }
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), (new JSONObject(body)).toString());
                        // The service comes from the shared NetClientFactory client, so the base
                        // URL and settings are that client's.
                        return NetClientFactory.getClient().create(HuaweiAdService.class)
                                .appEventUpload(requestBody).subscribeOn(Schedulers.io());
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HuaweiAdBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String oaid = OaidManager.getInstance().getOaid();
                        RuntimeLogger.log(context,"huawei_ad_request_error:" + e.getMessage() + " oaid:" + oaid);
                        LogUtils.log(TAG, "error:" + e.getMessage());
                    }

                    @Override
                    public void onNext(HuaweiAdBean bean) {
                        String oaid = OaidManager.getInstance().getOaid();
                        // Only code 200 counts as success; any other code is logged and not
                        // retried.
                        if (bean.code == 200) {
                            LogUtils.log(TAG, "upload success");
                            RuntimeLogger.log(context,"huawei_ad_response_success oaid" + oaid);
                        } else {
                            LogUtils.log(TAG, "upload error");
                            RuntimeLogger.log(context,"huawei_ad_response_code_not_200" + oaid);
                        }
                    }
                });
    }

    /**
     * Queries the provider with the app's package name in the selection-arguments slot and reads
     * the first row. Requiring more than 4 columns guards the read at index 4; with fewer, the
     * result is logged as unsupported and the info stays empty. Cursor errors are logged, and the
     * cursor is always closed.
     */
    private static HWTraceInfo getTrackId(Context context) {
        Uri uri = Uri.parse(PROVIDER_URI);
        HWTraceInfo info = new HWTraceInfo();
        ContentResolver resolver = context.getContentResolver();
        String projection[] = (new String[]{
                context.getPackageName()
        });

        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, projection, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getColumnCount() > 4) {
                    info.installedTime = cursor.getString(INDEX_INSTALLED_FINISH_TIME);
                    info.trackId = cursor.getString(INDEX_TRACK_ID);
                } else {
                    RuntimeLogger.log(context,"huawei_ad_not_support");
                    LogUtils.log(TAG, "AppGallery not support");
                }
            }
        } catch (Exception e) {
            RuntimeLogger.log(context,"huawei_ad_cursor_error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The track id holds JSON, and optString turns absent taskid or callback keys into empty
        // strings, which still fail the later emptiness check.
        if (!TextUtils.isEmpty(info.trackId)) {
            try {
                JSONObject jsonObject = new JSONObject(info.trackId);
                info.taskId = jsonObject.optString("taskid");
                info.callback = jsonObject.optString("callback");
            } catch (Exception e) {
                RuntimeLogger.log(context,"huawei_ad_trackId_json_exception:" + e.getMessage());
            }
        }
        return info;
    }

}
