/*
 * Shows the app-upgrade prompt as a narrow, dialog-style activity reached by route and filled from
 * an injected UpgradeInfo. Tapping upgrade either checks and installs an APK already on disk, or
 * starts a download whose UpgradeDownloadListener calls back into updateProgress,
 * onDownloadCompleted and onDownloadFailed. onCreate runs initView before initData, so every view
 * field exists before bindUpgradeInfo or any download callback touches it. A non-forced upgrade
 * broadcasts a local dismiss action and finishes as soon as work is handed off. A forced upgrade
 * stays open to show progress and ignores back. A connectivity receiver, registered in initData
 * and removed in onDestroy, refreshes the network hint while no APK exists.
 */
package com.cyvonex.app.upgrade.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyvonex.app.upgrade.R;
import com.cyvonex.app.upgrade.api.ApkCheckTask;
import com.cyvonex.app.upgrade.api.ApkDownloaderManager;
import com.cyvonex.app.upgrade.api.ApkFileUtils;
import com.cyvonex.app.upgrade.model.UpgradeInfo;

import java.lang.ref.WeakReference;

import com.cyvonex.study.utils.ApplicationHelper;
import common.LogUtils;
import fileutil.FileUtils2;
import app.upgrade.AppUtils;
import lifecycle.ActivityFinishHandler;
import com.cyvonex.study.utils.NetWorkUtils;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import router.RouterHelper2;
import com.cyvonex.study.utils.ToastHelper;

@Route(path = "/app/upgrade/tipdialog")
public class UpgradeTipsActivity extends AppCompatActivity {

    public TextView tipContentView;
    public TextView tipExtraView;
    public TextView titleView;
    public Button delayUpgradeButton;
    public Button immediateUpgradeButton;
    public ProgressBar progressBar;
    public TextView progressText;
    public LinearLayout progressContainer;
    public LinearLayout operateContainer;
    public View rootView;

    /**
     * Set only after the receiver is actually registered, so onDestroy skips unregistering when
     * onCreate finished early for a missing upgradeInfo.
     */
    public boolean receiverRegistered = false;

    /**
     * Passed to every UpgradeDownloadListener this activity creates, as the holder its base class
     * uses for download notifications.
     */
    public final FileDownloadNotificationHelper<UpgradeNotification> taskHolder = new FileDownloadNotificationHelper<>();
    /**
     * Filled by router injection in onCreate; nothing in this class reads it.
     */
    @Autowired
    public boolean autoDownload = false;
    /**
     * Injected from the "upgradeInfo" route extra (see
     * UpgradeDownloadListener.launchUpgradeDialog) and replaced by onNewIntent; onCreate closes
     * the activity at once when it is null.
     */
    @Autowired
    public UpgradeInfo upgradeInfo;

    @Override
    public void finish() {
        // Zero enter and exit animations keep the close instant, and the finish handler is
        // notified on every path that closes this screen.
        super.finish();
        overridePendingTransition(0, 0);
        ActivityFinishHandler.onFinish();
    }

    /**
     * Bound to the delay button: it broadcasts the dismiss action locally for whatever listens,
     * then closes without downloading.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            LocalBroadcastManager.getInstance(UpgradeTipsActivity.this)
                    .sendBroadcast(new Intent("com.cyvonex.app.upgrade.action.DIALOG_DISMISS"));
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Replaces the button row with the progress area and drops any retry listener left by
     * onDownloadFailed before queuing the request. The listener holds this activity only through a
     * WeakReference, so a finished dialog is not kept alive by a running download.
     */
    public final void startDownload(UpgradeInfo info){
        operateContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        progressText.setOnClickListener(null);

        ApkDownloaderManager.getInstance().download(new ApkDownloaderManager.DownloadRequest(info),
                new UpgradeDownloadListener(new WeakReference<>(this), info));
    }

    /**
     * An APK already at the expected path is checked and installed instead of being downloaded
     * again; otherwise the network-checked download path runs.
     */
    public View.OnClickListener upgradeClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            String apkPath = ApkFileUtils.getApkPath(upgradeInfo.getData());
            if (FileUtils2.fileExists(apkPath)) {
                checkApk(apkPath);

            } else {
                onDownloadClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Changes only the hint line and does nothing while the APK exists, so the "downloaded" text
     * set by bindUpgradeInfo is kept. It repeats the network branch of bindUpgradeInfo.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (upgradeInfo == null) return;
            if (FileUtils2.fileExists(ApkFileUtils.getApkPath(upgradeInfo.getData())))
                return;
            if (NetWorkUtils.isNetworkConnected(UpgradeTipsActivity.this)) {
                if (NetWorkUtils.isWifi(UpgradeTipsActivity.this)) {
                    tipExtraView.setText("当前是WIFI网络，可以放心下载");

                } else {
                    tipExtraView.setText(new StringBuilder().append("流量提醒：您正在使用移动网络")
                            .append(TextUtils.isEmpty(upgradeInfo.getApkSize()) ? "" :
                                    "，升级将消耗您" + upgradeInfo.getApkSize() + "数据流量").toString());
                }

            } else {
                tipExtraView.setText("请检查网络是否连接");
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come before the null check below, or upgradeInfo would always be null
        // here.
        RouterHelper2.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_upgrade_activity_upgrade_tips);
        if (upgradeInfo == null) {
            finish();
            return;
        }

        initView();
        initData();
    }

    public final void initData() {
        bindUpgradeInfo(upgradeInfo);
        // Paired with release in onDestroy.
        ApkDownloaderManager.getInstance().prepare();

        // Registered on the application context, so onDestroy must unregister through that same
        // context.
        ApplicationHelper.getContext().registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        receiverRegistered = true;
    }

    public final void initView() {
        rootView = findViewById(R.id.rootView);
        tipContentView = findViewById(R.id.tv_tip_content);
        tipExtraView = findViewById(R.id.tv_tip_extral);
        delayUpgradeButton = findViewById(R.id.btn_delay_upgrade);
        immediateUpgradeButton = findViewById(R.id.btn_immediately_upgrade);
        progressBar = findViewById(R.id.progress_bar_download);
        progressText = findViewById(R.id.tv_download_progress);
        operateContainer = findViewById(R.id.linear_operate_container);
        progressContainer = findViewById(R.id.linear_download_progress_container);
        titleView = findViewById(R.id.tv_tip_title);

        delayUpgradeButton.setOnClickListener(dismissClickListener);
        immediateUpgradeButton.setOnClickListener(upgradeClickListener);

        // The dialog width is 75% of the screen width, for example 0.75 × 1080 = 810 px; height
        // wraps content. New RelativeLayout params are made only if the root has none yet.
        int rootWidth = (int) (0.75F * getResources().getDisplayMetrics().widthPixels);
        ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();
        if (rootLayoutParams == null) {
            rootLayoutParams = new RelativeLayout.LayoutParams(rootWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            rootLayoutParams.width = rootWidth;
        }
        rootView.setLayoutParams(rootLayoutParams);
    }

    public final CharSequence formatProgress(int progress) {
        // For example, 42 gives "下载进度：42%".
        return "下载进度：" + progress + "%";
    }

    /**
     * The check runs asynchronously: on pass it installs from apkPath, on error it deletes the
     * file and rebinds. For a non-forced upgrade the dismiss broadcast and finish below run right
     * after the check starts, before either callback fires.
     */
    public final void checkApk(final String apkPath) {
        showChecking();

        // 验证APK
        ApkCheckTask check = new ApkCheckTask(new ApkCheckTask.ApkCheckCallback() {
            @Override
            public void checkPass() {
                showOperatePanel();
                AppUtils.installApk(UpgradeTipsActivity.this, apkPath);
            }

            @Override
            public void checkError() {
                showOperatePanel();
                onApkInvalid(upgradeInfo);
            }
        });
        check.execute(upgradeInfo);

        if (!upgradeInfo.isForceUpgrade()) {
            LocalBroadcastManager.getInstance(UpgradeTipsActivity.this)
                    .sendBroadcast(new Intent("com.cyvonex.app.upgrade.action.DIALOG_DISMISS"));

            finish();
        }
    }

    /**
     * Offline taps only toast. A non-forced upgrade toasts that the download continues in the
     * background and closes the dialog, leaving progress to the notification. A forced one stays
     * and shows 0% until the first progress callback arrives.
     */
    public final void onDownloadClick() {
        if (!NetWorkUtils.isNetworkConnected(UpgradeTipsActivity.this)) {
            ToastHelper.show(this, "下载失败，请检查网络");
            return;
        }
        if (!upgradeInfo.isForceUpgrade()) {
            ToastHelper.show(this,"正在后台下载");
        } else {
            progressText.setText(formatProgress(0));
        }

        startDownload(upgradeInfo);

        if (!upgradeInfo.isForceUpgrade()) {
            LocalBroadcastManager.getInstance(UpgradeTipsActivity.this)
                    .sendBroadcast(new Intent("com.cyvonex.app.upgrade.action.DIALOG_DISMISS"));

            finish();
        }
    }

    /**
     * Deleting the file makes bindUpgradeInfo fall back to the download hint and titles, so the
     * next upgrade tap downloads again.
     */
    public final void onApkInvalid(UpgradeInfo info) {
        ToastHelper.show(this,"安装包异常，请尝试官网下载");
        FileUtils2.deleteRecursively(ApkFileUtils.getApkPath(info.getData()));
        bindUpgradeInfo(info);
    }

    // ---------------------------------------------------------------------------------------------
    // apk下载相关
    // ---------------------------------------------------------------------------------------------

    public void updateProgress(int currentBytes, int totalBytes) {
        // The bar takes raw byte counts with max = totalBytes, while the text shows a percentage:
        // 3,000,000 of 12,000,000 bytes gives 25%. Float math keeps currentBytes × 100 from
        // overflowing int on large files.
        progressBar.setIndeterminate(false);
        progressBar.setProgress(currentBytes);
        progressBar.setMax(totalBytes);

        progressText.setText(formatProgress((int) (currentBytes * 100.0f / totalBytes)));
    }

    /**
     * Called by the listener only while this activity is alive and not finishing. It runs the same
     * check as checkApk against the stored path. For a forced upgrade, the else branch below at
     * once replaces the checking panel with the button row and its "downloaded" title.
     */
    public void onDownloadCompleted() {

        // Guards against a callback arriving after onCreate bailed out with no info.
        if (upgradeInfo == null) return;

        showChecking();

        ApkCheckTask check = new ApkCheckTask(new ApkCheckTask.ApkCheckCallback() {
            @Override
            public void checkPass() {
                showOperatePanel();
                AppUtils.installApk(UpgradeTipsActivity.this,
                        ApkFileUtils.getApkPath(upgradeInfo.getData()));
            }

            @Override
            public void checkError() {
                showOperatePanel();
                onApkInvalid(upgradeInfo);
            }
        });
        check.execute(upgradeInfo);

        if (!upgradeInfo.isForceUpgrade()) {
            LocalBroadcastManager.getInstance(UpgradeTipsActivity.this)
                    .sendBroadcast(new Intent("com.cyvonex.app.upgrade.action.DIALOG_DISMISS"));
            finish();

        } else {
            tipExtraView.setText("安装包已下载完成");
            operateContainer.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);

            immediateUpgradeButton.setText(upgradeInfo.getPositiveBtnTitleApkExist());
        }
    }

    public void onDownloadFailed() {

        if (upgradeInfo == null) return;

        // The last two characters, the "retry" word, get a highlight colour. Tapping the text
        // restarts the download, and startDownload clears this listener again so repeated taps
        // don't queue more requests.
        SpannableString retryText = new SpannableString("下载失败，点击重试");
        retryText.setSpan(new ForegroundColorSpan(0xffff6600), retryText.length() - 2,
                retryText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        progressText.setText(retryText);
        progressText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startDownload(upgradeInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so getIntent returns the new extras rather than the launching ones.
        // A parse failure is only logged, so the previous upgradeInfo and views stay as they were.
        setIntent(intent);
        String uinfo = getIntent().getStringExtra("upgradeInfo");
        if (!TextUtils.isEmpty(uinfo)) {
            try {
                upgradeInfo = JSON.parseObject(uinfo, UpgradeInfo.class);
                bindUpgradeInfo(upgradeInfo);
            } catch (Exception e) {
                LogUtils.error("upgrade", e.getMessage());
            }
        }

    }

    /**
     * Indeterminate bar plus an "install check" label while ApkCheckTask runs; the cleared
     * listener makes taps on the label do nothing.
     */
    public final void showChecking() {
        operateContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);

        progressText.setText("安装检测中...");
        progressText.setOnClickListener(null);
        progressBar.setIndeterminate(true);
    }

    /**
     * Returns to the button row and resets the progress area, including any retry listener, to its
     * neutral state.
     */
    public final void showOperatePanel() {
        operateContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);

        progressText.setText("");
        progressText.setOnClickListener(null);
        progressBar.setIndeterminate(true);
    }

    /**
     * Ignores null. Text depends on whether a file exists at the path derived from info.getData().
     * If it does, the hint says the package is downloaded and the ApkExist button titles are used.
     * If not, the hint shows the network state and the plain titles are used. A title replaces the
     * layout's text only when non-empty. A forced upgrade hides the delay button, and this method
     * never shows it again.
     */
    public final void bindUpgradeInfo(UpgradeInfo info) {
        if (info == null) return;

        tipContentView.setText(info.getMessage());
        if (TextUtils.isEmpty(info.getTitle())) {
            titleView.setVisibility(View.GONE);

        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(info.getTitle());
        }

        String apkPath = ApkFileUtils.getApkPath(info.getData());

        if (info.isForceUpgrade()) {
            delayUpgradeButton.setVisibility(View.GONE);
        }

        if (FileUtils2.fileExists(apkPath)) {
            tipExtraView.setText("安装包已下载完成");

            if (!TextUtils.isEmpty(info.getNegativeBtnTitleApkExist())) {
                delayUpgradeButton.setText(info.getNegativeBtnTitleApkExist());
            }
            if (!TextUtils.isEmpty(info.getPositiveBtnTitleApkExist())) {
                immediateUpgradeButton.setText(info.getPositiveBtnTitleApkExist());
            }
        } else {
            if (NetWorkUtils.isNetworkConnected(this)) {
                if (NetWorkUtils.isWifi(this)) {
                    tipExtraView.setText("当前是WIFI网络，可以放心下载");
                } else {
                    tipExtraView.setText(new StringBuilder().append("流量提醒：您正在使用移动网络")
                            .append(TextUtils.isEmpty(info.getApkSize()) ? "" : "，升级将消耗您" + info.getApkSize() + "数据流量").toString());
                }
            } else {
                tipExtraView.setText("请检查网络是否连接");
            }

            if (!TextUtils.isEmpty(info.getNegativeBtnTitle())) {
                delayUpgradeButton.setText(info.getNegativeBtnTitle());
            }
            if (!TextUtils.isEmpty(info.getPositiveBtnTitle())) {
                immediateUpgradeButton.setText(info.getPositiveBtnTitle());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with prepare in initData.
        ApkDownloaderManager.getInstance().release();

        if (receiverRegistered) {
            ApplicationHelper.getContext().unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * Back is swallowed, so the dialog closes only through its buttons or the download and check
     * flows.
     */
    @Override
    public void onBackPressed() {
        //ignore back event
    }
}
