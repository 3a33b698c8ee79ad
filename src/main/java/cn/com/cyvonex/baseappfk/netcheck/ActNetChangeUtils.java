/*
 * Watches the resumed activity for lost connectivity and, if its simple name is in ActList, shows
 * a dialog that leads to Wi-Fi settings. start hooks into ForeBackStatusUtils: each resume records
 * the activity, registers a connectivity receiver on the application and runs checkNet, while
 * going to the background unregisters it. checkNet never shows the dialog at once; it posts
 * MyRunnable five seconds later, which checks again before calling showNetDialog, and every resume
 * or connectivity broadcast cancels the pending post first. Each activity name gets the dialog at
 * most once until the whole activity stack ends.
 */
package cn.com.cyvonex.baseappfk.netcheck;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.provider.Settings;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.baseappfk.utils.AppSensorUtils;
import cn.com.cyvonex.widget.bean.CommonDialogData;
import cn.com.cyvonex.widget.utils.CommonDialogUtils;
import cn.com.cyvonex.widget.utils.VLog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyvonex.study.utils.NetWorkUtils;

import java.util.HashMap;

public class ActNetChangeUtils {

    private static final String TAG = "ActNetChangeUtils";
    /**
     * Milliseconds from detecting no connection to the re-check that may show the dialog: 5 * 1000
     * = 5000.
     */
    public static final int DELAY_MILLIS = 5 * 1000;//延迟时间
    private static final double MAX_COUNT = 1;//最大计数次数

    private Application mApp;
    private CommonDialogUtils mDialogUtils;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object, and the delayed checks run there.
     */
    private Handler handler = new Handler();
    /**
     * Keyed by activity simple name; entries are only removed when onAppEnd clears the whole map.
     */
    private HashMap<String, Integer> mShowMaps = new HashMap<>();//统计显示连接不可用弹框次数
    private Activity mCurrentActivity;
    private ConnectivityBroadcastReceiver mConnectivityBroadcastReceiver;
    /**
     * Set once in start and reused, so removeCallbacks with it cancels whatever check is pending.
     */
    private Runnable mMessage;

    /**
     * 检查网络
     */
    private void checkNet() {
        // Null before the first resume and after resetData, leaving no activity to show a dialog
        // on.
        if (mCurrentActivity == null) {
            return;
        }
        boolean hasNetWorkConection = NetWorkUtils.hasNetWorkConection();
        VLog.e(TAG, "开始检查网络:当前网络：" + hasNetWorkConection);
        if (!hasNetWorkConection) {
            //判断当前页面特殊处理+
            boolean needShow = ActList.mActivityList.contains(mCurrentActivity.getClass().getSimpleName());
            VLog.e(TAG, "开始检查网络:是否在白名单：" + needShow + " actname:" + mCurrentActivity.getClass().getSimpleName());
            if (needShow) {
                // A dialog already showing for this activity makes another delayed check
                // pointless.
                if (isDialogShow("checkNet")) {
                    return;
                }
                VLog.e(TAG, "检查到断网，发送消息");
                // Both callers remove earlier posts of this runnable first, so normally only one
                // check is pending.
                handler.postDelayed(mMessage, DELAY_MILLIS);//延迟5秒再检查一次
            }
        } else {
            // Being online only dismisses the dialog; the per-activity count stays, so a later
            // disconnection on the same activity raises no dialog.
            if (mDialogUtils != null) {
                VLog.e(TAG, "检查到网络恢复，关闭弹框");
                mDialogUtils.dismissLoadingDialog();
            }
        }
    }

    /**
     * 去设置网络连接
     */
    private void showNetDialog(Activity activity) {
        // This runs before the count logic because it may dismiss a dialog left showing on another
        // activity.
        if (isDialogShow("showNetDialog")) {
            return;
        }
        if (mCurrentActivity == null) {
            return;
        }
        String actName = activity.getClass().getSimpleName();
        // With MAX_COUNT 1: the first time count is null and becomes 1, 1 > 1 is false, so the
        // dialog shows and 1 is stored; the next time count is 2 and the method returns without
        // storing.
        Integer count = mShowMaps.get(actName);
        if (count == null) {
            count = 1;
        } else {
            count = count + 1;
        }
        if (count > MAX_COUNT) {
            VLog.e(TAG, "超过最大显示次数，不显示弹框提示");
            AppSensorUtils.netError(mCurrentActivity.getClass().getSimpleName(), "超过最大显示次数，不显示弹框提示:" + count);
            return;
        } else {
            AppSensorUtils.netError(mCurrentActivity.getClass().getSimpleName(), "显示弹框");
        }
        VLog.e(TAG, "第" + count + "次显示");
        mShowMaps.put(actName, count);
        // Each display replaces the field, so isDialogShow and every dismissal act on the latest
        // dialog only.
        mDialogUtils = new CommonDialogUtils();
        CommonDialogData dialogData = new CommonDialogData();
        dialogData.left = "取消";
        dialogData.right = "去设置";
        dialogData.content = "您的设备网络连接断开\n请点击【去设置】重新连接网络后返回使用!";
        dialogData.type = CommonDialogData.DialogType.SHOW_TITLE;
        dialogData.canCancel = false;
        dialogData.title = "提示";
        dialogData.leftClick = v -> {
            if (mDialogUtils != null) {
                mDialogUtils.dismissLoadingDialog();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        dialogData.rightClick = v -> {
            startsSetting(activity);
            if (mDialogUtils != null) {
                mDialogUtils.dismissLoadingDialog();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        mDialogUtils.showCommonDialog(activity, dialogData);
    }


    /**
     * 是否已经有弹框显示
     */
    private boolean isDialogShow(String tag) {
        if (mDialogUtils != null) {
            Dialog commonDialog = mDialogUtils.getCommonDialog();
            if (commonDialog != null && commonDialog.isShowing()) {
                // A showing dialog that belongs to another activity is dismissed and reported as
                // not showing, so the current activity can get its own.
                if (mDialogUtils.getActivity() == mCurrentActivity) {
                    VLog.e(TAG, "正在显示,返回。来源：" + tag);
                    return true;
                } else {
                    mDialogUtils.dismissLoadingDialog();
                    VLog.e(TAG, "弹框正在其他页面显示。来源：" + tag);
                }
            }
        }
        return false;
    }


    /**
     * 开始注册广播
     */
    private void registerReceiver() {
        if (mConnectivityBroadcastReceiver == null) {
            mConnectivityBroadcastReceiver = new ConnectivityBroadcastReceiver();
        }
        // The receiver's own flag stops the same receiver from being registered twice when
        // activities resume one after another.
        if (mConnectivityBroadcastReceiver.isRegistered()) {
            return;
        }
        IntentFilter filterIntent = new IntentFilter();
        filterIntent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // mApp is set in start before the lifecycle listener is added, so it is present whenever a
        // resume leads here.
        mApp.registerReceiver(mConnectivityBroadcastReceiver, filterIntent);
        mConnectivityBroadcastReceiver.setRegistered(true);
        VLog.e(TAG, "开始注册");
    }

    /**
     * 取消注册广播
     */
    private void unregisterReceiver() {
        if (mConnectivityBroadcastReceiver != null && mConnectivityBroadcastReceiver.isRegistered()) {
            try {
                mApp.unregisterReceiver(mConnectivityBroadcastReceiver);
                VLog.e(TAG, "取消注册");
            } catch (Exception e) {
                SensorHelper.sensorsTrigger("study_center_activity_net_change_unregister", e.getMessage(), null);
                VLog.e(TAG, "取消注册异常");
            }
            // Cleared even if unregistering threw, so the next registerReceiver registers again
            // instead of returning early.
            mConnectivityBroadcastReceiver.setRegistered(false);
        }
    }

    /**
     * 去设置页面
     */
    private void startsSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(intent);
    }

    public class ConnectivityBroadcastReceiver extends BroadcastReceiver {
        private boolean isRegistered = false;

        private ConnectivityBroadcastReceiver() {
        }

        public boolean isRegistered() {
            return isRegistered;
        }

        public void setRegistered(boolean registered) {
            isRegistered = registered;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // A connectivity broadcast restarts the five-second wait from now, so an older post
            // cannot fire.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                VLog.e(TAG, "检测到网络切换，重置计时器,并开始网络检测");
                handler.removeCallbacks(mMessage);
                checkNet();
            }
        }
    }

    /**
     * 开始检查
     */
    public void start(Application app) {
        this.mApp = app;
        mMessage = new MyRunnable();
        ForeBackStatusUtils.addListener(new BaseBackListener() {

            @Override
            public void onForeground(Activity activity, int mVisibleCount) {
            }

            @Override
            public void onActResume(Activity activity) {
                // Runs on every resume, so returning to an activity checks the network again and
                // restarts any wait.
                handler.removeCallbacks(mMessage);//打开新页面，重置延迟器
                mCurrentActivity = activity;
                registerReceiver();
                VLog.e(TAG, "每次打开新页面,重置计数器，并检测一次网络");
                checkNet();
            }

            @Override
            public void onBackground(Activity activity) {
                unregisterReceiver();
                handler.removeCallbacks(mMessage);
                VLog.e(TAG, "切到后台 重置计时器");
            }

            @Override
            public void onActDestroy(Activity activity) {
                if (activity == mCurrentActivity) {
                    VLog.e(TAG, "activity销毁，重置数据");
                    resetData();
                }
            }

            @Override
            public void onAppEnd() {
                VLog.e(TAG, "APP栈全部退出，重置计数器  并清理数据，防止内存泄露");
                // Clearing the counts here lets every listed activity show the dialog again in the
                // next session.
                mShowMaps.clear();
                resetData();
            }
        });
        ActList.initActivityList();//初始化需要监听的页面
    }


    /**
     * 重置数据，防止内存泄露
     */
    private void resetData() {
        // Cancels the pending check, drops the activity reference and closes any dialog so that
        // none outlives its activity.
        handler.removeCallbacks(mMessage);
        mCurrentActivity = null;
        if (mDialogUtils != null) {
            mDialogUtils.dismissLoadingDialog();
            mDialogUtils = null;
        }
    }


    public class MyRunnable implements Runnable {
        private MyRunnable() {
        }

        @Override
        public void run() {
            if (!NetWorkUtils.hasNetWorkConection()) {
                // Both conditions are checked again because connectivity or the current activity
                // may have changed during the five seconds.
                if (mCurrentActivity != null && ActList.mActivityList.contains(mCurrentActivity.getClass().getSimpleName())) {
                    showNetDialog(mCurrentActivity);
                }
            }
        }
    }
}
