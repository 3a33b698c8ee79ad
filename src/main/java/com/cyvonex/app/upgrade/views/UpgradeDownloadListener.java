/*
 * Sends download events from the download library to the UpgradeTipsActivity that started the
 * download, while the base DownloadNotificationListener drives the notification through the
 * activity's shared taskHolder. Each callback first calls the base class, then checks the weak
 * activity reference. If the activity is gone or finishing, completion reopens the upgrade dialog
 * through the router and an error shows an app-level toast. Progress is forwarded only to a live
 * activity.
 */
package com.cyvonex.app.upgrade.views;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.cyvonex.app.upgrade.model.UpgradeInfo;

import java.lang.ref.WeakReference;

import cn.com.cyvonex.baseappfk.netcheck.TopActUtils;
import com.cyvonex.study.utils.ApplicationHelper;
import common.LogUtils;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import prefs.UpgradePrefs;
import router.RouterHelper2;
import util.NumberParser;
import com.cyvonex.study.utils.ToastHelper;

public class UpgradeDownloadListener extends FileDownloadNotificationListener {

    public static final String TAG = "NotificationListener";

    public WeakReference<UpgradeTipsActivity> activityRef;
    public UpgradeInfo upgradeInfo;

    /**
     * activity.get() must be non-null here; the only shown caller passes a reference to itself.
     */
    public UpgradeDownloadListener(WeakReference<UpgradeTipsActivity> activity, UpgradeInfo info) {
        super(activity.get().taskHolder);
        this.activityRef = activity;
        this.upgradeInfo = info;
    }

    @Override
    public BaseNotificationItem create(BaseDownloadTask task) {
        return new UpgradeNotification(task.getId(), "正在下载SampleApp", "");
    }

    @Override
    public void completed(BaseDownloadTask task) {
        super.completed(task);
        LogUtils.info(TAG, "complete");

        // A closed dialog (the usual case for a non-forced upgrade) is relaunched so the user can
        // install. Otherwise the bar is pinned to 100% by passing the total as both counts, then
        // completion runs.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            launchUpgradeDialog(upgradeInfo);

        } else {
            activityRef.get().updateProgress(task.getSmallFileTotalBytes(), task.getSmallFileTotalBytes());
            activityRef.get().onDownloadCompleted();
        }
    }

    /**
     * Records the prompt time and the numeric version before navigating, then opens the dialog
     * route from the current top activity with no transition animation, passing upgradeInfo under
     * the same key the activity injects.
     */
    public static void launchUpgradeDialog(UpgradeInfo upgradeInfo) {
        if (upgradeInfo == null) return;
        int  versionCode = NumberParser.parseInt(upgradeInfo.getVersion());
        UpgradePrefs.saveLastTipTime(ApplicationHelper.getContext(), System.currentTimeMillis());//更新记录当前提示时间
        UpgradePrefs.saveLastTipVersion(ApplicationHelper.getContext(),versionCode);

        RouterHelper2.getInstance().build("/app/upgrade/tipdialog")
                .withObject("upgradeInfo", upgradeInfo).withTransition(0, 0)
                .navigation(TopActUtils.getTopAct());
    }


    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        LogUtils.error(TAG, "error: " + e);
        super.error(task, e);
        // Without a live dialog the failure surfaces as a toast on the application context; with
        // one, the retry text is shown instead.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            ToastHelper.show(ApplicationHelper.getContext(),"升级下载失败，请重试");

        } else {
            activityRef.get().onDownloadFailed();
        }
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.progress(task, soFarBytes, totalBytes);
        LogUtils.info(TAG, "progress:" + soFarBytes + "/" + totalBytes);
        // Unlike completed and error, this checks only for null, so updates still reach an
        // activity that is finishing.
        if (activityRef.get() != null) {
            activityRef.get().updateProgress(soFarBytes, totalBytes);
        }
    }
}
