/*
 * Static handlers that RouterHelper calls with the full route URL and a Context; each reads its
 * inputs from the URL's query parameters. Some only show a dialog or fire an intent. Others make a
 * WidgetNetUtil request on the io scheduler, observe it on the main thread bound to the activity's
 * lifecycle, and then feed routes from the response back into RouterHelper.navigation. Routes that
 * need no local handling fall through to RouterHelper2 via startRouter.
 */
package cn.com.cyvonex.widget.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.widget.R;
import cn.com.cyvonex.widget.bean.CommonDialogData;
import cn.com.cyvonex.widget.bean.EasyFloatBean;
import cn.com.cyvonex.widget.bean.RefreshEventBean;
import cn.com.cyvonex.widget.bean.TaskDetailBean;
import cn.com.cyvonex.widget.bean.VKDialogBean;
import cn.com.cyvonex.widget.dialog.EasyCommonDialog;
import cn.com.cyvonex.widget.http.WidgetNetUtil;
import cn.com.cyvonex.widget.http.bean.ActivitySignUp;
import cn.com.cyvonex.widget.http.bean.AwardResponseBean;
import cn.com.cyvonex.widget.http.bean.PlaybackTipsBean;
import cn.com.cyvonex.widget.utils.CommonDialogUtils;
import cn.com.cyvonex.widget.utils.DataParseUtils;
import cn.com.cyvonex.widget.utils.PlaybackTipsDialogUtils;
import cn.com.cyvonex.widget.utils.TaskDetailDialogUtils;
import cn.com.cyvonex.widget.utils.VKDialogUtils;
import cn.com.cyvonex.widget.utils.WidgetSensorUtils;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import router.RouterHelper2;
import com.google.gson.Gson;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.ToastHelper;
import com.cyvonex.study.utils.permisson.VkPermission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RouterFunc {
    /**
     * Query parameter names read by upgrade: the APK address and the newest version code.
     */
    public static final String VERSIONCODE = "versioncode";
    public static final String URL = "url";

    /**
     * Shows a QR-code tips dialog instead of opening the playback when the server asks for it. If
     * context is not a BaseActivity, or studentId, classId or roomType is missing or invalid, it
     * navigates straight away. For example, "?studentId=12&classId=34&roomType=x" requests tips
     * with {studentId=12, onlineClassId=34, roomType=x}, while "studentId=abc" fails to parse,
     * stays -1 and goes straight to startRouter.
     */
    public static void onNormalPlayback(String url, Context context) {
        // 仅当 context 为 BaseActivity 时才先请求回放提示
        if (!(context instanceof BaseActivity)) {
            startRouter(url, context);
            return;
        }

        Uri uri = Uri.parse(url);
        // -1 marks "not supplied". A parsed negative value is also treated as missing by the check
        // below.
        long studentId = -1;
        long onlineClassId = -1;
        try {
            String studentIdStr = uri.getQueryParameter("studentId");
            if (null != studentIdStr) {
                studentId = Long.parseLong(studentIdStr);
            }
        } catch (Exception e) {
        }
        try {
            String onlineClassIdStr = uri.getQueryParameter("classId");
            if (null != onlineClassIdStr) {
                onlineClassId = Long.parseLong(onlineClassIdStr);
            }
        } catch (Exception e) {
        }
        String roomType = uri.getQueryParameter("roomType");
        if (studentId < 0 || onlineClassId < 0 || TextUtils.isEmpty(roomType)) {
            startRouter(url, context);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", studentId);
        map.put("onlineClassId", onlineClassId);
        if (roomType != null) {
            map.put("roomType", roomType);
        }
        // onlineClassId is reassigned inside the try blocks, so it is not effectively final. It
        // must be copied before the anonymous observer can capture it.
        long finalOnlineClassId = onlineClassId;
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showProgressDialog();
        // The request runs on the io scheduler and its callbacks run on the main thread. It is
        // tied to baseActivity through its bindToLifecycle transformer.
        WidgetNetUtil.get().getPlaybackTips(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(baseActivity.bindToLifecycle()).subscribe(new ApiObserver<BaseModle<PlaybackTipsBean>>() {
            @Override
            public void onFailure(@NonNull Throwable throwable, boolean b) {
                ((BaseActivity) context).dismissProgressDialog();
                startRouter(url, context);
            }

            @Override
            public void onSuccess(BaseModle<PlaybackTipsBean> data) {
                ((BaseActivity) context).dismissProgressDialog();
                PlaybackTipsBean playbackTipsBean = data.getData();
                // The dialog replaces navigation only when needPop is set and a QR code URL is
                // present. A null body or an empty QR URL opens the playback as usual.
                if (playbackTipsBean != null && playbackTipsBean.needPop && !TextUtils.isEmpty(playbackTipsBean.qrCodeUrl)) {
                    new PlaybackTipsDialogUtils().showDialog(context, playbackTipsBean);
                    WidgetSensorUtils.onPlaybackDialogShow(finalOnlineClassId);
                } else {
                    startRouter(url, context);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void onTaskDetailAlert(String url, Context context) {
        // Reads a TaskDetailBean from the "param" query value. When parseData returns null, no
        // dialog is shown.
        TaskDetailBean taskDetailBean = (TaskDetailBean) DataParseUtils.parseData(url, "param", TaskDetailBean.class);
        if (taskDetailBean == null) {
            return;
        }
        new TaskDetailDialogUtils().showCommonDialog(context, taskDetailBean);
    }


    /**
     * Builds an image dialog from the "text" and "router" query values, with a fixed right-button
     * label. Missing parameters leave those fields null.
     */
    public static void onTrialAlert(String url, Context context) {
        Uri uri = Uri.parse(url);
        String content = uri.getQueryParameter("text");
        String rightRouter = uri.getQueryParameter("router");
        CommonDialogUtils commonDialogUtils = new CommonDialogUtils();
        CommonDialogData commonDialogData = new CommonDialogData();
        commonDialogData.content = content;
        commonDialogData.type = CommonDialogData.DialogType.SHOW_IMG;
        commonDialogData.rightRouter = rightRouter;
        commonDialogData.right = "知道了";
        commonDialogUtils.showCommonDialog(context, commonDialogData);
    }

    /**
     * Parses the "data" query value as JSON into a VKDialogBean. Parse or display exceptions are
     * printed and no dialog appears.
     */
    public static void onVkAlert(String url, Context context) {
        Uri uri = Uri.parse(url);
        String data = uri.getQueryParameter("data");
        try {
            Gson gson = new Gson();
            VKDialogBean dialogBean = gson.fromJson(data, VKDialogBean.class);
            new VKDialogUtils().showVKDialog(context, dialogBean, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole URL is sent to the sensor log before parsing, so malformed payloads are recorded
     * too. Showing the dialog requires context to be a BaseActivity, because it is cast to get the
     * support FragmentManager.
     */
    public static void onVkEasyFloat(String url, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("str1", url);
        SensorHelper.sensorsTrigger("easy_dialog","新版弹窗Router",map);
        Uri uri = Uri.parse(url);
        String data = uri.getQueryParameter("data");
        EasyFloatBean easyFloatBean = null;
        try {
            Gson gson = new Gson();
            easyFloatBean = gson.fromJson(data, EasyFloatBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (easyFloatBean == null) {
            return;
        }
        BaseActivity baseActivity = (BaseActivity) context;
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        EasyCommonDialog easyCommonDialog = new EasyCommonDialog();

        Bundle resultData = new Bundle();
        // EasyCommonDialog receives the parsed bean through its arguments under the key
        // "easyData".
        resultData.putSerializable("easyData", easyFloatBean);
        easyCommonDialog.setArguments(resultData);
        easyCommonDialog.showDialog(fragmentManager, "dialog");
    }

    /**
     * Fallback for openUri: views downloadUrl in whatever app handles it. Any failure to start
     * that activity shows a retry toast instead of throwing.
     */
    private static void openDownload(Context context, String downloadUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri download = Uri.parse(downloadUrl);
            intent.setData(download);
            // NEW_TASK lets this start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showShort(context, "打开失败，请刷新重试");
        }
    }

    /**
     * Launches the app named by the "protocol" query value as a data URI. If no activity can be
     * started for it, openDownload is tried with "downloadUrl". Without a protocol, nothing
     * happens.
     */
    public static void openUri(String url, Context context) {
        Uri uri = Uri.parse(url);
        String protocol = uri.getQueryParameter("protocol");
        String downloadUrl = uri.getQueryParameter("downloadUrl");

        if (protocol == null) {
            return;
        }
        try {
            Uri protocolUri = Uri.parse(protocol);
            Intent intent = new Intent();
            intent.setData(protocolUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openDownload(context, downloadUrl);
        }
    }

    /**
     * Reports the click, then asks for storage write permission; the download only starts inside
     * onGranted. Context is cast to Activity, so it must be one. For example, "?url=<apk
     * address>&versioncode=120" downloads directly into the external cache's upgrade folder with
     * newest version code 120. A missing or non-numeric versioncode leaves 0.
     */
    public static void upgrade(String url, Context context) {
        WidgetSensorUtils.clickUpgrade();
        VkPermission.with(((Activity) context)).permisson("android.permission.WRITE_EXTERNAL_STORAGE").onGranted(o -> {
            Uri uri = Uri.parse(url);
            String downloadUrl = uri.getQueryParameter(URL);
            int versionCode = 0;
            try {
                String s = uri.getQueryParameter(VERSIONCODE);
                if (s != null) versionCode = Integer.parseInt(s);
            } catch (Exception ignored) {
            }
            AllenVersionChecker
                    .getInstance()
                    .downloadOnly(UIData.create().setDownloadUrl(downloadUrl))
                    .setShowDownloadFailDialog(true)
                    .setShowDownloadingDialog(false)
                    .setForceRedownload(false)
                    .setNewestVersionCode(versionCode)
                    .setDownloadAPKPath(context.getExternalCacheDir() + "/upgrade/")
                    .setDirectDownload(true)
                    .executeMission(context);
        }).onStart();

    }


    /**
     * The entry RouterHelper uses for VKSTUDY_COMMON_UPGRADE; it behaves exactly like upgrade.
     */
    public static void commonUpgrade(String url, Context context) {
        upgrade(url, context);
    }


    /**
     * Posts the "param" map to receiveAward. On success it navigates, in order, to router,
     * extRouter and each awardRefreshRouters entry. It does nothing when context is not a
     * BaseActivity or param yields no map. Failures show a generic data-error toast.
     */
    public static void onReceiveTaskWard(String url, Context context) {
        if (!(context instanceof BaseActivity)) {
            return;
        }

        Map<String, Object> map = DataParseUtils.parseDataToMap(url, "param");
        if (map == null) {
            return;
        }
        WidgetNetUtil.get().receiveAward(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseActivity) context).bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<AwardResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(BaseModle<AwardResponseBean> data) {
                        AwardResponseBean router = data.getData();
                        if (null != router) {
                            // Null or empty routes are harmless here, because
                            // RouterHelper.navigation returns false at once for an empty URL.
                            RouterHelper.navigation(router.router, context);
                            RouterHelper.navigation(router.extRouter, context);
                            List<String> list = router.awardRefreshRouters;
                            if (null != list) {
                                for (String skipUrl : list) {
                                    RouterHelper.navigation(skipUrl, context);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) {
                        ToastHelper.showShort(context, R.string.base_data_error_tip);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same request flow as onReceiveTaskWard against activitySignUp, but without a refresh-route
     * list. The response's router and then extRouter are followed in that order.
     */
    public static void activitySignUp(String url, Context context) {
        if (!(context instanceof BaseActivity)) {
            return;
        }

        Map<String, Object> map = DataParseUtils.parseDataToMap(url, "param");
        if (map == null) {
            return;
        }
        WidgetNetUtil.get().activitySignUp(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseActivity) context).bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<ActivitySignUp>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(BaseModle<ActivitySignUp> data) {
                        ActivitySignUp router = data.getData();
                        if (null != router) {
                            RouterHelper.navigation(router.router, context);
                            RouterHelper.navigation(router.extRouter, context);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) {
                        ToastHelper.showShort(context, R.string.base_data_error_tip);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 跳转router
     *
     * @param url
     * @param context
     */
    private static void startRouter(String url, Context context) {
        // Goes to RouterHelper2 directly rather than RouterHelper.navigation. This matters because
        // onNormalPlayback calls it with a normalplayback URL that RouterHelper would dispatch
        // back into onNormalPlayback, looping forever.
        RouterHelper2.getInstance().build(url).navigation(context);
    }

    /**
     * 刷新课程页面接口
     *
     * @param refreshEventBean
     */

    public static void refreshHomeData(RefreshEventBean refreshEventBean) {
        // A null event is ignored. Subscribers on the default EventBus tell refresh kinds apart by
        // the value RouterHelper gives the bean: 0, 1 or 3.
        if (refreshEventBean != null) {
            EventBus.getDefault().post(refreshEventBean);
        }
    }
}
