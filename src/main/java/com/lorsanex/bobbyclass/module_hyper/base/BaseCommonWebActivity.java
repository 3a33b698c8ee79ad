/*
 * Runs a hybrid page screen from load to teardown. business finds the views, shows progress,
 * decodes url, restores null flags to "1" and calls loadwy, which checks url and network before
 * loading; a failure there or in weberror goes to showError, whose retry reloads with history
 * cleared. Each finished page restarts a 10-second heartbeat timer that shows the native Back
 * button when a window passes without a Heartbeat event. loadFailed, heartbeatReceived and the
 * Back button's visibility are shared by these paths and decide whether the Back key closes the
 * screen or goes to the page.
 */
package com.lorsanex.bobbyclass.module_hyper.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyvonex.h5media.fragment.H5MediaView;
import cn.com.cyvonex.widget.bean.CommonDialogData;
import cn.com.cyvonex.widget.func.photo.bean.FileUploadParams;
import cn.com.cyvonex.widget.func.photo.PhotoChooseUtils;
import cn.com.cyvonex.widget.func.photo.UploadManager;
import cn.com.cyvonex.widget.utils.BitmapUtils;
import cn.com.cyvonex.widget.utils.CommonDialogUtils;

import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.utils.NetWorkUtils;
import com.cyvonex.study.utils.OnClickAudioListener;
import com.cyvonex.study.utils.ToastHelper;
import com.cyvonex.study.utils.Vklogger;
import com.cyvonex.study.utils.bean.ExitHyView;
import com.cyvonex.studypad.module_hyper.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorsanex.bobbyclass.module_hyper.callback.WebViewUploadListener;
import com.lorsanex.bobbyclass.module_hyper.config.WebViewDisplay;
import com.lorsanex.bobbyclass.module_hyper.data.Heartbeat;
import com.lorsanex.bobbyclass.module_hyper.data.ImageSave;
import com.lorsanex.bobbyclass.module_hyper.data.LoadingStop;
import com.lorsanex.bobbyclass.module_hyper.data.NetWorkNotifyCode;
import com.lorsanex.bobbyclass.module_hyper.data.PhotoParams;
import com.lorsanex.bobbyclass.module_hyper.data.ShortVideoParams;
import com.lorsanex.bobbyclass.module_hyper.function.AccountClass;
import com.lorsanex.bobbyclass.module_hyper.function.History;
import com.lorsanex.bobbyclass.module_hyper.function.Image;
import com.lorsanex.bobbyclass.module_hyper.function.Ipadcommon;
import com.lorsanex.bobbyclass.module_hyper.function.Loading;
import com.lorsanex.bobbyclass.module_hyper.function.NetStatus;
import com.lorsanex.bobbyclass.module_hyper.function.ShortVideoHybrid;
import com.lorsanex.bobbyclass.module_hyper.function.Speecheva;
import com.lorsanex.bobbyclass.module_hyper.function.UserAbout;
import com.lorsanex.bobbyclass.module_hyper.function.VideoClass;
import com.lorsanex.bobbyclass.module_hyper.receive.NetWorkChangHyReceiver;
import com.lorsanex.bobbyclass.module_hyper.util.DecodeUtil;
import com.lorsanex.bobbyclass.module_hyper.view.ComWebActivityView;
import com.lorsanex.bobbyclass.module_hyper.view.HyCommonWebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 通用H5容器: loads the page at url in its HyCommonWebView, whose pages call the hybrid module's
 * JS modules (registered here) through the hybrid engine; the modules' events reach it on EventBus.
 */
public abstract class BaseCommonWebActivity extends BaseActivity implements ComWebActivityView, WebViewDisplay {

    static {
        // Runs once, when the class is first loaded and before any screen exists, so every JS
        // module is registered before a page can call it.
        HyperEngine.registerModule(AccountClass.class);
        HyperEngine.registerModule(History.class);
        HyperEngine.registerModule(Image.class);
        HyperEngine.registerModule(Ipadcommon.class);
        HyperEngine.registerModule(Loading.class);
        HyperEngine.registerModule(NetStatus.class);
        HyperEngine.registerModule(ShortVideoHybrid.class);
        HyperEngine.registerModule(Speecheva.class);
        HyperEngine.registerModule(UserAbout.class);
        HyperEngine.registerModule(VideoClass.class);
    }

    /**
     * Holds the encoded address until business decodes it in place; loadwy and every retry then
     * use the decoded text.
     */
    public String url;
    /**
     * The text flags are on only when equal to "1"; business turns a null autoHideLoadingHud or
     * supportHearBeat back into "1", while a null addBackButtonForWebView counts as off.
     */
    public String autoHideLoadingHud = "1";
    public String addBackButtonForWebView = "0";
    public String supportEvaluator;
    public String sensorsEvent;
    public String supportNativeVideo = "0";
    public String supportHearBeat = "1";
    public String isFromLogin;
    public String isFromGuardCourse;

    public HyCommonWebView hyperView;
    public SimpleDraweeView backView;
    public SimpleDraweeView viewHyBgForeground;
    public H5MediaView mediaView;
    /**
     * Set by showError and cleared when the retry view starts a reload; while true, the Back key
     * always closes the screen and a heartbeat no longer hides the Back button.
     */
    public Boolean loadFailed = false;
    /**
     * Set by each Heartbeat event and cleared by each timer tick, so every 10-second window needs
     * its own heartbeat.
     */
    public Boolean heartbeatReceived = false;
    public Dialog mobileDialog = null;
    public NetWorkChangHyReceiver networkReceiver = null;
    /**
     * The heartbeat timer of the current page; replaced on every page finish and disposed in
     * onDestroy.
     */
    public Disposable timerDisposable = null;
    public CommonDialogUtils dialogUtils = null;
    /**
     * Kept so onActivityResult can hand the picker's result to the chooser made by the latest
     * picture request.
     */
    public PhotoChooseUtils photoChooser = null;

    @Override
    public void handleView() {
        networkReceiver = new NetWorkChangHyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void business() {
        backView = findViewById(R.id.btn_sthybird_back);
        viewHyBgForeground = findViewById(R.id.view_hy_bg_foreground);
        hyperView = findViewById(R.id.stuhybird_hyperView);
        mediaView = findViewById(R.id.fragment_wrapper_video);
        // Progress shows before the first load; onPageFinished hides it only when
        // autoHideLoadingHud is "1", otherwise the page ends it with a LoadingStop event.
        showdialog();
        // An empty result makes loadwy show the error view instead of loading.
        url = DecodeUtil.decode(url);
        if (autoHideLoadingHud == null) {
            autoHideLoadingHud = "1";
        }
        if (supportHearBeat == null) {
            supportHearBeat = "1";
        }
        if ("1".equals(addBackButtonForWebView)) {
            getBackView().setVisibility(View.VISIBLE);
        }
        hyperView.setting(this, this);
        loadwy(false);
    }

    @Override
    public void loadwy(boolean isFinish) {
        // The address is checked before the network: with an empty url and no connection the toast
        // is "页面出错了啦" and the view loadingFail, not noNet.
        if (TextUtils.isEmpty(url) || !NetWorkUtils.hasNetWorkConection()) {
            ToastHelper.showLong(TextUtils.isEmpty(url) ? "页面出错了啦" : "请检查网络哦～");
            showError(TextUtils.isEmpty(url) ? BaseSubstituteEnum.loadingFail : BaseSubstituteEnum.noNet);
            return;
        }
        getHyperView().setCookie(url);
        getHyperView().loadUrl(url);
        // A retry clears the history so the about:blank page that showError loaded is not kept as
        // a page to go back to.
        if (isFinish) {
            getHyperView().clearHistory();
        }
    }

    /** Blank page, Back shown, and the retry view, whose click loads the page again. */
    private void showError(BaseSubstituteEnum symbol) {
        // Hiding progress and setting loadFailed first means the Back key closes the screen at
        // once, and the blank page hides whatever the failed load had drawn.
        hideProgress();
        loadFailed = true;
        getBackView().setVisibility(View.VISIBLE);
        getHyperView().loadUrl("about:blank");
        showEmpty(symbol, v -> {
            // The retry repeats loadwy's checks in the same order; while one still fails only a
            // toast appears and the error view stays, so the state is reset just before a real
            // reload.
            if (TextUtils.isEmpty(url)) {
                ToastHelper.showLong("页面出错了啦");
            } else if (!NetWorkUtils.hasNetWorkConection()) {
                ToastHelper.showLong("请检查网络哦～");
            } else {
                dismissEmpty();
                loadFailed = false;
                showdialog();
                // Back returns to what the flag asks: visible only when addBackButtonForWebView is
                // "1".
                getBackView().setVisibility("1".equals(addBackButtonForWebView) ? View.VISIBLE : View.GONE);
                loadwy(true);
            }
        });
    }

    @Override
    public void weberror() {
        showError(NetWorkUtils.hasNetWorkConection() ? BaseSubstituteEnum.loadingFail : BaseSubstituteEnum.noNet);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished() {
        if ("1".equals(autoHideLoadingHud)) {
            hideProgress();
        }
        // 心跳: a page that sends none within 10 s gets the native Back button.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // Example: a page finishes at 0 s and sends a heartbeat at 4 s; the tick at 10 s finds it,
        // leaves Back as it is and clears the flag; with no heartbeat before 20 s, that tick shows
        // Back when supportHearBeat is "1". Ticks are observed on the main thread because they
        // change a view.
        timerDisposable = Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (!heartbeatReceived && "1".equals(supportHearBeat)) {
                        Vklogger.e("心跳没了");
                        getBackView().setVisibility(View.VISIBLE);
                    }
                    heartbeatReceived = false;
                }, Throwable::printStackTrace);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetHeart(Heartbeat heartbeat) {
        heartbeatReceived = true;
        // A heartbeat hides a Back button that a missed heartbeat showed, unless the flag asks for
        // Back or the load failed.
        if (!"1".equals(addBackButtonForWebView) && !loadFailed) {
            getBackView().setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadingStop(LoadingStop loadingStop) {
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(ExitHyView eventview) {
        // Codes 1 and 4 close the screen, 5 hides the system navigation bar, and any other code is
        // ignored.
        if (eventview.getCode() == 1 || eventview.getCode() == 4) {
            finish();
        } else if (eventview.getCode() == 5) {
            hideBottomBar();
        }
    }

    /** 网络通断: code 0 asks to retry when still offline; every code is passed to the page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void network(NetWorkNotifyCode code) {
        // Code 0 asks the user to retry only when the connection is still down; every code, 0
        // included, is still passed to the page.
        if (code.code == 0 && !NetWorkUtils.hasNetWorkConection()) {
            noNetDialog();
        }
        try {
            getHyperView().invokeJsMethod("system", "netStatus", new JSONObject("{\"status\":" + code.code + "}"), null);
        } catch (JSONException e) {
        }
    }

    /** 图片上传 (JS module "fileupload"): the picture the user picks is uploaded, the result goes to the page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pictureUpload(PhotoParams params) {
        // One listener serves both the upload and the picker's errors; each request makes a new
        // chooser that replaces the previous one in photoChooser.
        WebViewUploadListener listener = new WebViewUploadListener(this, getHyperView());
        photoChooser = new PhotoChooseUtils(this, new PhotoChooseUtils.ChooseListener() {
            @Override
            public void onGetPhotoPath(File path) {
                FileUploadParams uploadParams = new FileUploadParams();
                uploadParams.setFilePaths(Collections.singletonList(path.getAbsolutePath()));
                showProgressDialog();
                new UploadManager().postFile(BaseCommonWebActivity.this, uploadParams, listener);
            }

            @Override
            public void onError(int code) {
                // Only the no-permission code maps to NO_PERMISSION; every other error code
                // reaches the page as USER_CANCEL, in the enum's text form.
                listener.onFail((code == ERROR_CODE_NO_PERMISSION ? WebViewUploadListener.UploadResult.NO_PERMISSION
                        : WebViewUploadListener.UploadResult.USER_CANCEL).toString());
            }
        });
        photoChooser.openSelectDialog();
    }

    /** 保存图片 (JS module "image"): the page's picture goes to the album. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveImage(ImageSave image) {
        BitmapUtils.saveImage(this, image.data, null);
    }

    /** A video recording's result (JS module "fileupload") goes to the page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoResult(ShortVideoParams params) {
        try {
            // Sends {"type":…,"code":…} to the page; the keys are constant and the values ints, so
            // the catch is not expected to run.
            getHyperView().invokeJsMethod("fileupload", "videoresult",
                    new JSONObject().put("type", params.type).put("code", params.code), null);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoChooser != null) {
            photoChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // A visible Back button, whether from the flag, a missed heartbeat or an error, or a
        // failed load closes the screen; otherwise Back goes to the page. Either way true is
        // returned so the system does not act on Back as well.
        if (getBackView().getVisibility() == View.VISIBLE || loadFailed) {
            finish();
        } else {
            // The page handles Back (JS module "history" closes the container).
            getHyperView().invokeJsMethod("backKey", "down", null, null);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (hyperView != null) {
            // The web view is taken out of its parent before destroy, so the layout no longer
            // holds it.
            if (hyperView.getParent() != null) {
                ((ViewGroup) hyperView.getParent()).removeView(hyperView);
            }
            hyperView.destroy();
        }
        if (mediaView != null) {
            mediaView.onDestroy();
        }
    }

    @Override
    public void useDismissEmpty() {
        dismissEmpty();
    }

    @Override
    public void noNetDialog() {
        if (dialogUtils == null) {
            dialogUtils = new CommonDialogUtils();
        }
        CommonDialogData dialogData = new CommonDialogData();
        dialogData.left = "取消";
        dialogData.right = "重试";
        dialogData.content = "网络连接好像有点问题，是否重新尝试?";
        dialogData.type = CommonDialogData.DialogType.SHOW_TITLE;
        dialogData.title = "Notice";
        // The dialog cannot be dismissed without a choice: the left button closes the screen, and
        // the right one reloads with history cleared only when the network is back, otherwise
        // showing a toast and keeping the dialog.
        dialogData.canCancel = false;
        dialogData.leftClick = new OnClickAudioListener() {
            @Override
            public void click(View v) {
                dialogUtils.dismissLoadingDialog();
                finish();
            }
        };
        dialogData.rightClick = new OnClickAudioListener() {
            @Override
            public void click(View v) {
                if (NetWorkUtils.hasNetWorkConection()) {
                    dialogUtils.dismissLoadingDialog();
                    dismissEmpty();
                    showdialog();
                    loadwy(true);
                } else {
                    showToastView("请连接网络哦～");
                }
            }
        };
        dialogUtils.showCommonDialog(this, dialogData);
    }

    @Override
    public void setMobileDialog(Dialog mobileDialog) {
        this.mobileDialog = mobileDialog;
    }

    @Override
    public void showdialog() {
        // While a mobileDialog from setMobileDialog is showing, progress is hidden rather than
        // shown on top of it.
        if (mobileDialog != null && mobileDialog.isShowing()) {
            hideProgress();
        } else {
            showProgressDialog();
        }
    }

    @Override
    public void hideBottomBar() {
        hideSystemNavigationBar();
    }

    @Override
    public boolean hideNavigationBar() {
        return true;
    }

    @Override
    public SimpleDraweeView getBackView() {
        return backView;
    }

    @Override
    public H5MediaView getFragment_wrapper_video() {
        return mediaView;
    }

    @Override
    public SimpleDraweeView getView_hy_bg_foreground() {
        return viewHyBgForeground;
    }

    @Override
    public HyCommonWebView getHyperView() {
        return hyperView;
    }

    @Override
    public void error() {
    }

    @Override
    public void noNetwork() {
    }

    @Override
    public void showProgress() {
        showdialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
        // Also hides the foreground cover; the null check covers calls made before business has
        // found the view.
        if (viewHyBgForeground != null) {
            viewHyBgForeground.setVisibility(View.GONE);
        }
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> views) {
        views.add(getBackView());
        return views;
    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }
}
