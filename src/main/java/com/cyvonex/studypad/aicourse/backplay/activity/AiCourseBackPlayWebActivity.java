/*
 * Hosts a course playback page in a WebView that is opened by router path with string extras, and
 * connects it to native audio recording, video, phone and network state. business() fills the
 * extras, restores defaults and wires the WebView. It then loads the URL at once when isFromLogin
 * is set, or first asks for the microphone through permissio(), whose grant path calls loadwy(). A
 * failed load swaps in about:blank and an empty-state view whose retry reloads the URL;
 * onPageFinished then clears history when a retry asked for it and starts a heartbeat watchdog
 * timer. App, phone and network events share pageVisible, phoneState and netState, so the page
 * gets pageshow/pagehide only on real transitions.
 */
package com.cyvonex.studypad.aicourse.backplay.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.h5media.fragment.H5MediaView;
import cn.com.cyvonex.widget.bean.CommonDialogData;
import cn.com.cyvonex.widget.utils.CommonDialogUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.module_hyper.audiosupport.SpeechServices;
import com.lorsanex.bobbyclass.module_hyper.config.WebViewDisplay;
import com.lorsanex.bobbyclass.module_hyper.data.ApplicationCode;
import com.lorsanex.bobbyclass.module_hyper.data.ConfigRecode;
import com.lorsanex.bobbyclass.module_hyper.data.ErrorRecode;
import com.lorsanex.bobbyclass.module_hyper.data.Heartbeat;
import com.lorsanex.bobbyclass.module_hyper.data.LoadingStop;
import com.lorsanex.bobbyclass.module_hyper.data.NetChangeCode;
import com.lorsanex.bobbyclass.module_hyper.data.NetWorkNotifyCode;
import com.lorsanex.bobbyclass.module_hyper.data.PhoneRecode;
import com.lorsanex.bobbyclass.module_hyper.data.ResetAudio;
import com.lorsanex.bobbyclass.module_hyper.data.StartRecode;
import com.lorsanex.bobbyclass.module_hyper.data.StartVad;
import com.lorsanex.bobbyclass.module_hyper.data.StopRecode;
import com.lorsanex.bobbyclass.module_hyper.data.UpdateRes;
import com.lorsanex.bobbyclass.module_hyper.init.KeyBoardListener;
import com.lorsanex.bobbyclass.module_hyper.presenter.AudioRecodePresenter;
import com.lorsanex.bobbyclass.module_hyper.receive.NetWorkChangHyReceiver;
import com.lorsanex.bobbyclass.module_hyper.util.DecodeUtil;
import com.lorsanex.bobbyclass.module_hyper.util.PadUaUtils;
import com.lorsanex.bobbyclass.module_hyper.view.HyCommonWebView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.libs.hyper.webview.NativeCallback;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.utils.ApplicationHelper;
import com.cyvonex.study.utils.FrescoUtil;
import com.cyvonex.study.utils.NetWorkUtils;
import com.cyvonex.study.utils.OnClickAudioListener;
import com.cyvonex.study.utils.ToastHelper;
import com.cyvonex.study.utils.Vklogger;
import com.cyvonex.study.utils.bean.ExitHyView;
import com.cyvonex.study.utils.permisson.Action;
import com.cyvonex.study.utils.permisson.VkPermission;
import com.cyvonex.studypad.aicourse.R;
import com.cyvonex.studypad.aicourse.backplay.bean.BackVideoData;
import com.cyvonex.studypad.aicourse.backplay.presenter.AiCourseBackPlayPresenter;
import com.cyvonex.studypad.aicourse.backplay.view.AiCourseBackPlayView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import router.RouterHelper2;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(path = "/padPlayback/root")
public class AiCourseBackPlayWebActivity extends BaseActivity implements AiCourseBackPlayView, WebViewDisplay {

    public HyCommonWebView hyperView;
    @Autowired(name = "url")
    public String url;

    /**
     * "1" makes onPageFinished hide the loading dialog itself; with any other value the dialog
     * stays until something else calls hideProgress, such as a LoadingStop event.
     */
    @Autowired(name = "autoHideLoadingHud")
    public String autoHideLoadingHud = "1";

    @Autowired(name = "addBackButtonForWebView")
    public String addBackButtonForWebView = "0";

    @Autowired(name = "supportNativeVideo")
    public String supportNativeVideo = "0";

    @Autowired(name = "supportEvaluator")
    public String supportEvaluator;

    @Autowired(name = "sensorsEvent")
    public String sensorsEvent;

    /**
     * Only "1" lets both heartbeat timers show the back button and send the heartbeat report; any
     * other value keeps them silent.
     */
    @Autowired(name = "supportHearBeat")
    public String supportHeartbeat = "1";

    /**
     * Any non-null value hides the back button, skips the microphone request and onStart's
     * re-check, loads the URL directly, and makes hideProgress dismiss even during a phone call.
     */
    @Autowired(name = "isFromLogin")
    public String isFromLogin;

    /**
     * Set by the retry paths and by loadwy(true); the next onPageFinished clears the WebView
     * history, so the about:blank page loaded on failure is not left as a back step.
     */
    public Boolean clearHistoryPending = false;

    public SimpleDraweeView viewHyBg;

    /**
     * Last observed RECORD_AUDIO grant; onStart compares the current grant against it to decide
     * whether to ask again.
     */
    public Boolean recordAudioAllowed = false;//初始化是否允许录音权限
    public ImageView viewHyBgRepeat;
    public SimpleDraweeView viewHyBgForeground;

    public AudioRecodePresenter audioPresenter;
    /**
     * Set in onPause and never cleared, so onStart skips its permission re-check on the first
     * start and runs it on every start after a pause.
     */
    public Boolean wasPaused = false;
    public Boolean phoneAvailable = true;//电话是否在通话状态 true不在通话
    /**
     * Whether the page was last sent pageshow (true) or pagehide (false); all three state handlers
     * check it so each transition is sent once.
     */
    public Boolean pageVisible = true;//页面前后台状态
    /**
     * True between onPause and onResume; the phone and network handlers refuse to send pageshow
     * while it is set.
     */
    public Boolean isPaused = false;
    public Boolean mobileNetActive = true;//流量网络是否可用
    public Boolean loadFailed = false;   // 是否是在load Url过程中白屏

    //连续两次没有收到心跳则显示返回键
    public Boolean heartbeatReceived = false;
    /**
     * Last codes from PhoneRecode and NetChangeCode; every pageshow path needs both to be 1.
     */
    public int phoneState = 1;
    public int netState = 1;
    /**
     * Consecutive 5-second ticks without a heartbeat; resetHeart's timer shows the back button
     * once this is already at least 1.
     */
    public int missedHeartbeats = 0;
    public NetWorkChangHyReceiver networkReceiver = null;

    /**
     * Dialog supplied through setMobileDialog; while it is showing, showdialog hides the loading
     * progress instead of showing it.
     */
    public Dialog mobileDialog = null;

    /**
     * Sent to the page as the argument of androidSupport.api after every finished load; it must
     * parse as JSON, or that call is silently skipped.
     */
    public String capacityJson = "{\"result\":{" +
            "\"androidRouter\": [\"vkstudy://user/signup\",\"vkstudy://setting/root\"]," +
            "\"capacity\":[{\"supportEvaluator\":true},{\"supportUploadPicture\":false},{\"supportUploadVideo\":false}," +
            "{\"supportUploadUst\":false},{\"supportVideoPlay\": false},{\"supportAudioPlay\": false}," +
            "{\"supportSystemUpdate\": false},{\"supportOpenOtherApp\": false},{\"supportPing\": false}]" +
            "}}";

    /**
     * Holds the single running watchdog timer; onPageFinished and resetHeart each dispose the
     * previous one before starting theirs, and onDestroy disposes it.
     */
    public Disposable timerDisposable = null;

    /**
     * Has no body; the history is actually cleared in onPageFinished through clearHistoryPending.
     */
    public void clearHistory() {
    }

    /**
     * Holds the WebView file-chooser callback until onActivityResult answers request code 1; it is
     * set to null after each answer so one callback is not answered twice.
     */
    public ValueCallback<Uri[]> fileCallback = null;


    /**
     * The order matters: the extras must be injected before the defaults are restored and the url
     * decoded, the presenter must exist before initVideo reads its callback, and the WebView must
     * be found before its clients and the keyboard listener are attached.
     */
    @Override
    public void business() {

        // Injection replaces the declared field defaults with null for any missing extra, which is
        // why the null checks below put them back.
        RouterHelper2.getInstance().inject(this);

        // The loading dialog stays up until hideProgress; outside the login flow it also stays
        // while a phone call is in use.
        showdialog();

        presenter = new AiCourseBackPlayPresenter(this, this);

        //录音权限
        audioPresenter = new AudioRecodePresenter(this, null);

        backView = (SimpleDraweeView) findViewById(R.id.btn_sthybird_back);
        viewHyBgForeground = (SimpleDraweeView) findViewById(R.id.view_hy_bg_foreground);

        hyperView = (HyCommonWebView) findViewById(R.id.stuhybird_hyperView);

        viewHyBg = (SimpleDraweeView) findViewById(R.id.view_hy_bg);
        viewHyBgRepeat = (ImageView) findViewById(R.id.view_hy_bg_repeat);

        FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.ic_common_back), getBackView());
        Vklogger.e("isFromLogin--" + isFromLogin);
        // The login flow has no back button at start; heartbeat loss or a load failure can still
        // make it visible later.
        if (isFromLogin != null) {
            getBackView().setVisibility(View.GONE);
        }
        // Decoded once here; loadwy only checks the decoded value for emptiness.
        url = DecodeUtil.decode(url);
        if (addBackButtonForWebView == null) {
            addBackButtonForWebView = "0";
        }
        if (autoHideLoadingHud == null) {
            autoHideLoadingHud = "1";
        }
        if (supportHeartbeat == null) {
            supportHeartbeat = "1";
        }

        if (supportEvaluator == null) {
            supportEvaluator = "YES";
        }
        //是否支持评测
        hyperView.setting(this, this);
        hyperView.setWebChromeClient(new WebChromeClient() {

            //来自web的权限申请，全部拒绝
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                request.deny();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The chooser opens only after camera and storage permissions are granted;
                // returning true at once tells the WebView that this client owns filePathCallback
                // and will answer it later.
                VkPermission.with(AiCourseBackPlayWebActivity.this)
                        .permisson(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(Object tag) {
                                fileCallback = filePathCallback;
                                Intent intent = fileChooserParams.createIntent();
                                try {
                                    // Request code 1 is the one onActivityResult matches to
                                    // deliver the chosen files.
                                    startActivityForResult(intent, 1);
                                } catch (ActivityNotFoundException e) {
                                    // If no app can take the intent, the callback is answered with
                                    // null so the page is not left waiting on a chooser that never
                                    // opened.
                                    if (fileCallback != null) {
                                        fileCallback.onReceiveValue(null);
                                    }
                                    fileCallback = null;
                                    ToastHelper.showLong("选取照片失败");
                                }
                            }
                        })
                        .cancelFinish(true)
                        .onStart();

                return true;
            }
        });

        // Consuming the long click stops the WebView's default long-press handling.
        hyperView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        HashMap<String, String> dataSend = new HashMap<String, String>();
        // The "defaultisallow" value is "yes" when RECORD_AUDIO is not yet granted and "no" when
        // it already is; recordAudioAllowed records the same check for onStart.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            recordAudioAllowed = false;
            dataSend.put("defaultisallow", "yes");
        } else {
            recordAudioAllowed = true;
            dataSend.put("defaultisallow", "no");
        }
        dataSend.put("refuse", "no");
        dataSend.put("repeatedly", "no");
        sensorData("study_center_webview_backplay", "录音和电话权限开启情况", dataSend);
        SpeechServices.getInstance(AiCourseBackPlayWebActivity.this).init(false);

        initVideo();
        //键盘监听
        KeyBoardListener.assistActivity(this, hyperView, isFromLogin);
        // The login flow loads immediately; otherwise the first load waits for the microphone
        // grant callback in permissio(false).
        if (isFromLogin != null) {
            loadwy(false);
        } else {
            permissio(false);
        }

    }

    public void initVideo() {

        mediaView = (H5MediaView) findViewById(R.id.fragment_wrapper_video);
        mediaView.setType(1, presenter.getCallBack(), hyperView);


    }

    @Override
    public int setLayoutRes() {

        PadUaUtils.setUa(this);

        return R.layout.activity_ai_course_back_play;
    }


    @Override
    public void clickEvent(@NotNull View v) {
        if (v.getId() == R.id.btn_sthybird_back) {
            this.finish();
        }

    }

    /**
     * Turns on WebView remote debugging only in debug builds, and registers the network receiver
     * that onDestroy unregisters.
     */
    @Override
    public void handleView() {
        if (ApplicationHelper.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true); // 在调试模式下开启Web内容的调试工具
        }
        //注册网络变化广播
        networkReceiver = new NetWorkChangHyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public boolean hideNavigationBar() {
        return true;
    }

    @Override
    public void hideBottomBar() {
        hideSystemNavigationBar();
    }


    @Override
    public void error() {

    }

    @Override
    public void noNetwork() {

    }

    @Override
    public boolean dialogIsOutsideHide() {
        return false;
    }

    @Override
    public boolean dialogIsCloseKeydown() {
        return true;
    }

    @Override
    public void showProgress() {

    }

    /**
     * Outside the login flow the progress stays while DecodeUtil reports a phone in use, but the
     * foreground cover is hidden in every case; if the check throws, both are still cleared in the
     * catch.
     */
    @Override
    public void hideProgress() {

        try {
            if (isFromLogin != null) {
                dismissProgressDialog();
            } else {
                if (!DecodeUtil.phoneIsInUse()) {
                    dismissProgressDialog();
                }
            }
            viewHyBgForeground.setVisibility(View.GONE);
        } catch (Exception e) {
            dismissProgressDialog();
            viewHyBgForeground.setVisibility(View.GONE);
        }

    }

    /**
     * @param tag 是否是 手动重新请求
     */

    @Override
    public void loadwy(final boolean tag) {
        Vklogger.e("UA"+hyperView.getSettings().getUserAgentString());
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showLong("页面出错了啦");
            hideProgress();

            loadFailed = true;
            getBackView().setVisibility(View.VISIBLE);
            Vklogger.e("url为空显示返回键");
            // Replacing the content with about:blank avoids a half-loaded page; loadFailed marks
            // this state until a retry clears it.
            this.getHyperView().loadUrl("about:blank");

            showEmpty(BaseSubstituteEnum.loadingFail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // url is checked again because the retry reuses the same field; for an empty
                    // url it only shows the toast again.
                    if (TextUtils.isEmpty(url)) {
                        ToastHelper.showLong("页面出错了啦");
                    } else {
                        // The flag is set before load so the onPageFinished of this reload clears
                        // the about:blank entry from history.
                        AiCourseBackPlayWebActivity.this.clearHistoryPending = true;
                        AiCourseBackPlayWebActivity.this.getHyperView().setCookie(url);
                        AiCourseBackPlayWebActivity.this.dismissEmpty();

                        loadFailed = false;
                        AiCourseBackPlayWebActivity.this.getHyperView().load(url);
                        clearHistory();
                        showdialog();
                        //重新加载url   展示加载圈 隐藏返回按钮
                        viewHyBgForeground.setVisibility(View.VISIBLE);
                        getBackView().setVisibility(View.GONE);

                    }
                }
            });
            return;
        }
        if (!NetWorkUtils.hasNetWorkConection()) {
            ToastHelper.showLong("请检查网络哦～");
            hideProgress();

            getBackView().setVisibility(View.VISIBLE);
            Vklogger.e("网络问题显示返回键");
            this.getHyperView().loadUrl("about:blank");
            loadFailed = true;

            showEmpty(BaseSubstituteEnum.noNet, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A retry only reloads once a connection is back; otherwise the empty-state
                    // view stays and the toast repeats.
                    if (NetWorkUtils.hasNetWorkConection()) {

                        //如果网络已经恢复
                        AiCourseBackPlayWebActivity.this.clearHistoryPending = true;
                        AiCourseBackPlayWebActivity.this.getHyperView().setCookie(url);
                        AiCourseBackPlayWebActivity.this.dismissEmpty();


                        loadFailed = false;
                        AiCourseBackPlayWebActivity.this.getHyperView().load(url);
                        clearHistory();
                        showdialog();
                        //重新加载url   展示加载圈 隐藏返回按钮
                        viewHyBgForeground.setVisibility(View.VISIBLE);
                        getBackView().setVisibility(View.GONE);
                    } else {
                        ToastHelper.showLong("请检查网络哦～");
                    }
                }
            });
            return;
        }


        getHyperView().setCookie(url);
        // tag is true only for a manual retry, such as noNetDialog's retry button, where history
        // from the failed attempt should be cleared after the load.
        if (tag) {
            clearHistoryPending = true;
        }

        getHyperView().load(url);

        //记录发送给webview网址
        HashMap<String, String> dataSend = new HashMap<String, String>();
        dataSend.put("url_loadiing", url);
        dataSend.put("url_useragent", getHyperView().getSettings().getUserAgentString());
        sensorData("study_center_webview_backplay", "双优课回放加载url", dataSend);

        clearHistory();


        // The user agent report runs in its own try so a failure in it cannot interrupt a load
        // that has already started.
        HashMap<String, String> dataSendIa = new HashMap<String, String>();
        try {
            dataSendIa.put("uastr", getHyperView().getSettings().getUserAgentString());
            sensorData("study_center_webview_backplay", "记录当前页面的UA", dataSendIa);
            Vklogger.e(getHyperView().getSettings().getUserAgentString());
        } catch (Exception e) {
        }
    }


    @Override
    public void pageBack() {
        finish();
    }

    /**
     * Called when a load fails: it blanks the page, cancels any pending history clear, and picks
     * the empty-state kind from current connectivity. Both retry listeners reload the same url and
     * set the pending clear so the next finished load drops the blank page from history.
     */
    @Override
    public void weberror() {
        loadFailed = true;
        clearHistoryPending = false;
        this.getHyperView().loadUrl("about:blank");
        if (NetWorkUtils.hasNetWorkConection()) {
            getBackView().setVisibility(View.VISIBLE);
            Vklogger.e("weberror 显示返回键");
            showEmpty(BaseSubstituteEnum.loadingFail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //load 的时候出现了问题
                    AiCourseBackPlayWebActivity.this.clearHistoryPending = true;
                    AiCourseBackPlayWebActivity.this.getHyperView().load(url);
                    clearHistory();
                    AiCourseBackPlayWebActivity.this.dismissEmpty();

                    showdialog();
                    //重新加载url   展示加载圈 隐藏返回按钮
                    viewHyBgForeground.setVisibility(View.VISIBLE);
                    getBackView().setVisibility(View.GONE);
                    loadFailed = false;
                }
            });
        } else {

            Vklogger.e("url weberror网络问题 显示返回键");
            getBackView().setVisibility(View.VISIBLE);
            showEmpty(BaseSubstituteEnum.noNet, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AiCourseBackPlayWebActivity.this.clearHistoryPending = true;
                    AiCourseBackPlayWebActivity.this.getHyperView().load(url);
                    clearHistory();
                    showdialog();
                    //重新加载url   展示加载圈 隐藏返回按钮
                    viewHyBgForeground.setVisibility(View.VISIBLE);
                    getBackView().setVisibility(View.GONE);
                    AiCourseBackPlayWebActivity.this.dismissEmpty();
                    loadFailed = false;
                }
            });
        }

        HashMap<String, String> dataSend = new HashMap<String, String>();
        dataSend.put("url_loadiing", "web_error");
        sensorData("study_center_webview_backplay", "双优课回放加载web_error", dataSend);
    }


    @Override
    public void useDismissEmpty() {
        dismissEmpty();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    /**
     * Clears history if a retry asked for it, then starts the first-stage watchdog. Example: with
     * no Heartbeat event, the tick at 10 s finds heartbeatReceived false, so the back button is
     * shown and a report is sent when supportHeartbeat is "1". The flag is reset each tick, so
     * every 10-second window is judged on its own until resetHeart replaces this timer.
     */
    @Override
    public void onPageFinished() {
        // 清空历史的操作 如果出现白屏的时候
        if (clearHistoryPending) {
            getHyperView().clearHistory();
            Vklogger.e("clearHistory");
        }
        // The flag is reset in every case so a later, unrelated page finish does not clear history
        // again.
        clearHistoryPending = false;
        Vklogger.e("finish ---");
        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = null;
        }
        // observeOn moves each tick to the main thread, which the view changes in the subscriber
        // need; presenter.getOnError(url) handles any stream error.
        timerDisposable = Observable.interval(10, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {

                        if (!heartbeatReceived) {
                            if (supportHeartbeat.equals("1")) {
                                Vklogger.e("初始化 - 心跳没了");
                                HashMap<String, String> dataSend = new HashMap<String, String>();
                                dataSend.put("url", url);
                                dataSend.put("source", "finish_listener");
                                dataSend.put("net_state", NetWorkUtils.hasNetWorkConection() + "");
                                sensorData("study_center_webview_heartbeat", "web页心跳异常情况", dataSend);
                                getBackView().setVisibility(View.VISIBLE);
                            }
                        }
                        heartbeatReceived = false;
                    }
                }, presenter.getOnError(url));
        //无需心跳的业务线 需要关闭动画
        if (autoHideLoadingHud.equals("1")) {
            hideProgress();
        }
        // A failure to build the capacity JSON or to invoke the JS method is ignored, so the
        // finish handling above is never undone by it.
        try {
            getHyperView().invokeJsMethod("androidSupport", "api", new JSONObject(capacityJson),
                    new NativeCallback() {
                        @Override
                        public void onInvoking(JSONObject result) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Stops the watchdog, detaches and destroys the WebView, unregisters the receiver registered
     * in handleView, and releases the media view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (hyperView != null) {
            releaseWebViews();
        }
        unregisterReceiver(networkReceiver);

        mediaView.onDestroy();
    }

    /**
     * Codes 4 and 1 close the activity; code 5 hides the system navigation bar again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(ExitHyView eventview) {
        if (eventview != null) {
            if (eventview.getCode() == 4) {
                finish();
            }
            //安卓键托盘
            if (eventview.getCode() == 1) {
                Vklogger.e("退到桌面");
                finish();
            }

            if (eventview.getCode() == 5) {
                hideBottomBar();
            }
        }
    }


    /**
     * Each heartbeat restarts a 5-second watchdog. Example: the last heartbeat comes at t=0 and
     * sets the flag, so the tick at 5 s logs "alive" and clears it. At 10 s the flag is false and
     * missedHeartbeats is 0, so it only counts up to 1. At 15 s and every 5 s after, the count is
     * at least 1, so the back button is shown and a report sent while supportHeartbeat is "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetHeart(Heartbeat heartbeat) {
        if (heartbeat != null) {
            getBackView().setVisibility(View.GONE);
            missedHeartbeats = 0;
            heartbeatReceived = true;

            if (timerDisposable != null) {
                if (!timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
                timerDisposable = null;
            }

            timerDisposable = Observable.interval(5, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {

                            if (!heartbeatReceived) {
                                if (missedHeartbeats >= 1) {
                                    if (supportHeartbeat.equals("1")) {
                                        Vklogger.e("心跳没了");
                                        getBackView().setVisibility(View.VISIBLE);
                                        HashMap<String, String> dataSend = new HashMap<String, String>();
                                        dataSend.put("url", url);
                                        dataSend.put("source", "ipadcommon");
                                        dataSend.put("net_state", NetWorkUtils.hasNetWorkConection() + "");
                                        sensorData("study_center_webview_heartbeat", "web页心跳异常情况", dataSend);
                                    }
                                }
                                missedHeartbeats++;
                            } else {
                                Vklogger.e("心跳活着");
                                getBackView().setVisibility(View.GONE);
                                missedHeartbeats = 0;
                            }
                            heartbeatReceived = false;
                        }
                    }, presenter.getOnError(url));
        }
    }


    /**
     * Code 1 sends pageshow only if the page is hidden and both phoneState and netState are 1;
     * code 2 sends pagehide only if it is visible. Either real transition also sends
     * system.applicationState with {"state":1} or {"state":2}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void applicationCode(ApplicationCode app) {

        Vklogger.e("页面" + "ApplicationCode");

        if (app != null) {
            int state = -1;
            if (app.getCode() == 1) {
                if (!pageVisible && phoneState == 1 && netState == 1) {

                    // Unlike the phone and network handlers, this path does not check isPaused,
                    // because onResume clears it before posting code 1.
                    getHyperView().invokeJsMethod("event", "pageshow", null, null);
                    Vklogger.e("milo（appliton）执行前台操作" + phoneAvailable);

                    pageVisible = true;
                    hideProgress();

                    state = 1;
                }
            } else if (app.getCode() == 2) {
                if (pageVisible) {
                    Vklogger.e("milo（appliton）执行后台操作" + phoneAvailable);
                    pageVisible = false;
                    getHyperView().invokeJsMethod("event", "pagehide", null, null);

                    showdialog();
                    state = 2;
                }
            }
            if (state > 0) {
                Vklogger.e(state + " milo通知js");
                try {
                    getHyperView().invokeJsMethod("system", "applicationState", new JSONObject("{\"state\":" + state + "}"),
                            new NativeCallback() {
                                @Override
                                public void onInvoking(JSONObject result) {
                                }
                            });
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Each recording-related event type below is passed unchanged to the same audio presenter
     * method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void starVad(StartVad startVad) {
        audioPresenter.handleLogin(startVad);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void config(ConfigRecode record) {
        audioPresenter.handleLogin(record);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void error(ErrorRecode error) {
        audioPresenter.handleLogin(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startpc(StartRecode start) {
        audioPresenter.handleLogin(start);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopre(StopRecode stop) {
        audioPresenter.handleLogin(stop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reset(ResetAudio reset) {
        audioPresenter.handleLogin(reset);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(UpdateRes res) {
        audioPresenter.handleLogin(res);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadingStop(LoadingStop loadingStop) {
        hideProgress();
    }

    /**
     * 恢复权限
     */

    @Override
    public void onStart() {
        super.onStart();
        Vklogger.e("页面" + "start");
        if (wasPaused) {
            boolean resultIsOk = false;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && recordAudioAllowed) {
                resultIsOk = true;
            }
            int testResult = ContextCompat.checkSelfPermission(AiCourseBackPlayWebActivity.this, Manifest.permission.RECORD_AUDIO);

            if (resultIsOk) {
                Vklogger.e("resume权限检测 不需要重试");
            } else {
                Vklogger.e("resume权限检测 需要重试" + testResult + "  " + recordAudioAllowed);
            }


            if (isFromLogin == null) {
                if (!resultIsOk) {
                    Vklogger.e("是否符合重新检查权限 " + "yse");
                    permissio(false);
                    HashMap<String, String> dataSend = new HashMap<String, String>();
                    dataSend.put("defaultisallow", "resume check authority not allow");
                    dataSend.put("refuse", "yes");
                    dataSend.put("repeatedly", "maybe");
                    sensorData("study_center_webview_backplay", "录音和电话权限开启情况", dataSend);
                }
            }

            if (testResult == PackageManager.PERMISSION_GRANTED) {
                Vklogger.e("resume有无权限 有");
                recordAudioAllowed = true;
            } else {
                Vklogger.e("resume有无权限 无");
                recordAudioAllowed = false;

            }
        }
    }


    /**
     * With reload true, a grant does nothing further. With false, a call already in use is posted
     * as PhoneRecode code 2 so the page is hidden. The grant flag is then refreshed and the url
     * loaded.
     */
    public void permissio(final boolean reload) {
        VkPermission.with(AiCourseBackPlayWebActivity.this)
                .permisson(Manifest.permission.RECORD_AUDIO)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object tag) {
                        if (reload) {
                        } else {

                            Vklogger.e("是否在通话" + DecodeUtil.phoneIsInUse());
                            if (DecodeUtil.phoneIsInUse()) {
                                EventBus.getDefault().post(new PhoneRecode("来电", 2));
                            }
                            Vklogger.e("权限完事：开始load url");
                            if (ContextCompat.checkSelfPermission(AiCourseBackPlayWebActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                                Vklogger.e("resume有无权限 有");
                                recordAudioAllowed = true;
                            } else {
                                Vklogger.e("resume有无权限 无");
                                recordAudioAllowed = false;
                            }

                            loadwy(false);
                        }

                    }
                })
                .cancelFinish(true)
                .onStart();
    }


    /**
     * isPaused is cleared before ApplicationCode(1) is posted, so the foreground handlers see the
     * page as resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        Vklogger.e("页面" + "resume");


        hideSystemNavigationBar();

        isPaused = false;
        EventBus.getDefault().post(new ApplicationCode(1));

    }

    /**
     * phoneState is stored before branching, so inside code 1 its own check always passes;
     * pageshow then depends on network being up (mobileNetActive and netState 1), the page being
     * hidden and not paused. Example: a call ends while the network is down, so phoneAvailable
     * becomes true but no pageshow is sent until a network code 1 arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void phoneListener(PhoneRecode eventview) {
        if (eventview != null) {
            int state = -1;
            phoneState = eventview.getErrorcode();
            if (eventview.getErrorcode() == 1) {
                if (!phoneAvailable) {
                    phoneAvailable = true;
                    if (mobileNetActive && !pageVisible && !isPaused && phoneState == 1 && netState == 1) {

                        Vklogger.e("milo执行前台操作(phoneListener)");
                        pageVisible = true;
                        getHyperView().invokeJsMethod("event", "pageshow", null, null);
                        hideProgress();

                        state = 1;
                    }
                }
            } else if (eventview.getErrorcode() == 2) {
                if (phoneAvailable) {
                    phoneAvailable = false;
                    if (pageVisible) {
                        Vklogger.e("milo执行后台操作(phoneListener)");
                        pageVisible = false;
                        getHyperView().invokeJsMethod("event", "pagehide", null, null);
                        showdialog();

                        state = 2;
                    }
                }
            }
            if (state > 0) {
                Vklogger.e(state + " milo通知js(phonelistenr)");
                try {
                    getHyperView().invokeJsMethod("system", "applicationState", new JSONObject("{\"state\":" + state + "}"),
                            new NativeCallback() {
                                @Override
                                public void onInvoking(JSONObject result) {
                                }
                            });
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Mirrors phoneListener for network codes: code 2 hides a visible page once, and code 1 shows
     * it again only if no call is active and the activity is not paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alertmobileListener(NetChangeCode eventview) {

        if (eventview != null) {

            int state = -1;
            netState = eventview.getErrorcode();
            if (eventview.getErrorcode() == 1) {
                if (!mobileNetActive) {
                    mobileNetActive = true;

                    if (phoneAvailable && !pageVisible && !isPaused && phoneState == 1 && netState == 1) {
                        Vklogger.e("milo执行前台操作(alertmobile)");
                        pageVisible = true;
                        getHyperView().invokeJsMethod("event", "pageshow", null, null);
                        hideProgress();
                        state = 1;
                    }
                }
            } else if (eventview.getErrorcode() == 2) {
                if (mobileNetActive) {
                    mobileNetActive = false;

                    if (pageVisible) {
                        Vklogger.e("milo执行后台操作(alertmobile)");
                        pageVisible = false;
                        getHyperView().invokeJsMethod("event", "pagehide", null, null);
                        showdialog();

                        state = 2;
                    }

                }
            }
            if (state > 0) {
                Vklogger.e(state + " milo通知js(alertmobile)");
                try {
                    getHyperView().invokeJsMethod("system", "applicationState", new JSONObject("{\"state\":" + state + "}"),
                            new NativeCallback() {
                                @Override
                                public void onInvoking(JSONObject result) {
                                }
                            });
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Marks both pause flags before posting ApplicationCode(2), which hides the page and shows the
     * loading dialog if it was visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        wasPaused = isPaused = true;
        Vklogger.e("页面" + "pause");
        EventBus.getDefault().post(new ApplicationCode(2));
    }

    /**
     * 网络通断监听
     *
     * @param netWorkNotifyCode netWorkNotifyCode
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void network(NetWorkNotifyCode netWorkNotifyCode) {
        presenter.handleJsMethodNet(netWorkNotifyCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backVideoData(BackVideoData data) {
        presenter.handleJsMethod(data);
    }

    /**
     * The WebView is removed from its parent before destroy(); an IllegalArgumentException from
     * either step is ignored.
     */
    public void releaseWebViews() {
        if (hyperView != null) {
            try {
                if (hyperView.getParent() != null) {
                    ((ViewGroup) hyperView.getParent()).removeView(hyperView);
                }
                hyperView.destroy();
            } catch (IllegalArgumentException e) {

            }
        }

    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    /**
     * The back key is always consumed here. When the back button is visible or a load failed, the
     * activity is finished, but the method does not return, so the JS backKey notification and the
     * second report below still run. Otherwise the JS page alone decides what back does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getBackView().getVisibility() == View.VISIBLE || loadFailed) {
                //需要android端直接处理事件
                HashMap<String, String> dataSend = new HashMap<String, String>();
                dataSend.put("is_excepion", "yes");
                dataSend.put("istelljshandle", "no");
                dataSend.put("net_state", NetWorkUtils.hasNetWorkConection() + "");
                sensorData("study_center_webview_onkeyback", "web页点击物理返回键", dataSend);
                AiCourseBackPlayWebActivity.this.finish();
            }
            Vklogger.e("backkeyDown");
            getHyperView().invokeJsMethod("backKey", "down", null, new NativeCallback() {
                @Override
                public void onInvoking(JSONObject result) {
                }
            });

            HashMap<String, String> dataSend = new HashMap<String, String>();
            dataSend.put("is_excepion", "no");
            dataSend.put("istelljshandle", "yes");
            dataSend.put("net_state", NetWorkUtils.hasNetWorkConection() + "");
            sensorData("study_center_webview_onkeyback", "web页点击物理返回键", dataSend);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemNavigationBar();
    }

    /**
     * Any exception from the analytics call is printed and swallowed so tracking cannot break the
     * page flow.
     */
    public final void sensorData(String name, String message, HashMap<String, String> dataSend) {
        try {
            SensorHelper.sensorsTrigger(name, message, dataSend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NotNull
    @Override
    public SimpleDraweeView getView_hy_bg() {
        return viewHyBg;
    }

    @Override
    public SimpleDraweeView getView_hy_bg_foreground() {
        return viewHyBgForeground;
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> views) {
        // Adding the back view here routes its clicks to clickEvent, which finishes the activity.
        views.add(getBackView());
        return views;
    }

    public CommonDialogUtils dialogUtils = null;
    public CommonDialogData dialogData = null;

    /**
     * The dialog and its data are built once and reused. Cancel closes the activity. Retry acts
     * only when a connection exists: it shows the loading cover, calls loadwy(true) so history is
     * cleared after the load, and releases the media view.
     */
    @Override
    public void noNetDialog() {
        if (dialogUtils == null || dialogData == null) {
            dialogUtils = new CommonDialogUtils();
            dialogData = new CommonDialogData();
            dialogData.left = "取消";
            dialogData.right = "重试";
            dialogData.content = "网络连接好像有点问题，是否重新尝试?";
            dialogData.type = CommonDialogData.DialogType.SHOW_TITLE;
            dialogData.title = "Notice";
            dialogData.isBig = false;
            dialogData.canCancel = false;
            dialogData.leftClick = new OnClickAudioListener() {
                @Override
                public void click(View v) {
                    dialogUtils.dismissLoadingDialog();
                    AiCourseBackPlayWebActivity.this.finish();
                }
            };
            dialogData.rightClick = new OnClickAudioListener() {
                @Override
                public void click(View v) {

                    if (NetWorkUtils.hasNetWorkConection()) {
                        dialogUtils.dismissLoadingDialog();
                        viewHyBgForeground.setVisibility(View.VISIBLE);
                        showdialog();
                        loadwy(true);
                        AiCourseBackPlayWebActivity.this.dismissEmpty();
                        mediaView.onDestroy();

                    } else
                        showToastView("请连接网络哦～");
                }
            };
        }

        try {
            dialogUtils.showCommonDialog(AiCourseBackPlayWebActivity.this, dialogData);
        } catch (Exception e) {
        }
    }

    /**
     * While the mobile-network dialog is showing, the loading progress is hidden so it is not
     * drawn over that dialog; any exception from either path is ignored.
     */
    @Override
    public void showdialog() {
        try {
            if (mobileDialog != null && mobileDialog.isShowing()) {
                hideProgress();
            } else {
                showProgressDialog();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setMobileDialog(Dialog dialog) {
        mobileDialog = dialog;
    }


    @Override
    public ViewGroup getFragment_wrapper_video() {
        return this.mediaView;
    }

    @Override
    public SimpleDraweeView getBackView() {
        return backView;
    }

    @Override
    public HyCommonWebView getHyperView() {
        return hyperView;
    }

    public AiCourseBackPlayPresenter presenter = null;


    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    public H5MediaView mediaView;

    public SimpleDraweeView backView;

    @NotNull
    @Override
    public ImageView getView_hy_bg_repeat() {
        return viewHyBgRepeat;
    }

    /**
     * Only request code 1, the file chooser, is handled. RESULT_OK passes the parsed URIs and
     * RESULT_CANCELED passes null, each then clearing the callback; any other result code leaves
     * the callback unanswered.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (fileCallback == null) return;
                fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                fileCallback = null;
            } else if (resultCode == RESULT_CANCELED) {
                try {
                    showToastView("取消选择");
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    }
                } catch (NullPointerException e) {

                }

            }
        }
    }
}
