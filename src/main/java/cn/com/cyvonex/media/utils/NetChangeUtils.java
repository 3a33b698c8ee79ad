/*
 * Guards network playback against mobile data use. A connectivity broadcast receiver calls
 * showWifiTips on every network change. For a non-local URL on an available non-WiFi network, that
 * method saves the player position, releases the player and shows a confirm dialog. Confirming
 * sets a process-wide flag so later checks pass silently, and, if playback is allowed, restarts
 * from the saved position. registerReceiver and unregisterReceiver work on the same stored
 * Context, and the receiver tracks its own registered state so repeated calls do nothing.
 */
package cn.com.cyvonex.media.utils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.media.R;
import cn.com.cyvonex.media.callback.WifiDialogListener;
import cn.com.cyvonex.media.player.WifiChangePlayer;
import cn.com.cyvonex.widget.bean.CommonDialogData;
import cn.com.cyvonex.widget.utils.CommonDialogUtils;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.cyvonex.study.utils.Vklogger;

public class NetChangeUtils {

    private ConnectivityBroadcastReceiver mConnectivityBroadcastReceiver;

    private Context mContext;

    private String mOriginUrl;

    //允许播放
    private boolean mAllowPlay = true;


    /**
     * This flag is shared by every instance and is only ever set to true here. After one
     * confirmation, no instance in the process prompts again.
     */
    private static boolean sCanUseMobileNet = false;

    private WifiDialogListener mWifiDialogListener;

    private WifiChangePlayer mStandardBasePlayer;

    private Dialog mAlertDialog;

    /**
     * Holds the last positive position captured before releasing the player, and is used as the
     * seek target on confirm.
     */
    private long mStopPosition;




    public NetChangeUtils(Context context, String originUrl, WifiChangePlayer standardBasePlayer) {
        this.mContext = context;
        this.mOriginUrl = originUrl;
        // A null URL becomes empty so the startsWith checks cannot throw. An empty URL is then
        // treated as a network source.
        if (mOriginUrl == null) {
            mOriginUrl = "";
        }
        this.mStandardBasePlayer = standardBasePlayer;
    }


    public void registerReceiver() {
        // The receiver is created lazily and reused. Its registered flag makes a second call
        // return early instead of registering it twice.
        if (mConnectivityBroadcastReceiver == null) {
            mConnectivityBroadcastReceiver = new ConnectivityBroadcastReceiver();
        }
        if (mConnectivityBroadcastReceiver.isRegistered()) {
            return;
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mConnectivityBroadcastReceiver, filter);
        mConnectivityBroadcastReceiver.setRegistered(true);
    }

    public void setAllowPlay(boolean allowPlay) {
        mAllowPlay = allowPlay;
    }


    public void setWifiDialogListener(WifiDialogListener dialogListener) {
        mWifiDialogListener = dialogListener;
    }

    /**
     * 非 WiFi 的移动网络下弹出提示，返回提示是否正在展示
     */
    public boolean showWifiTips() {

        // Prompt only for sources without the file or android.resource prefixes, with WiFi off but
        // some network available, and only while mobile data has not been accepted.
        if (!mOriginUrl.startsWith("file")
                && !mOriginUrl.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE)
                && !CommonUtil.isWifiConnected(mContext)
                && NetworkUtils.isAvailable(mContext)
                && !sCanUseMobileNet) {

            if (mStandardBasePlayer.ignoreWifiDialog()) {
                return false;
            }

            // While the dialog is already up, report it as showing without releasing the player
            // again or stacking a second dialog.
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                return true;
            }

            long position = mStandardBasePlayer.getGSYVideoManager().getCurrentPosition();
            // Only a positive position overwrites mStopPosition, so reading 0 after an earlier
            // release keeps the previous resume point.
            if (position > 0) {
                mStopPosition = position;
            }

            mStandardBasePlayer.releaseVideos();
            CommonDialogUtils commonDialogUtils = new CommonDialogUtils();
            CommonDialogData data = new CommonDialogData();
            data.content = mContext.getString(R.string.player_tips_not_wifi);
            data.type = CommonDialogData.DialogType.SHOW_IMG;
            data.left = mContext.getString(R.string.player_tips_not_wifi_cancel);
            data.right = mContext.getString(R.string.player_tips_not_wifi_confirm);
            data.isFullWindow = true;
            // With a listener attached, the dialog cannot be cancelled. It then closes only
            // through the two buttons, which report the choice via dismissDialog.
            if (mWifiDialogListener != null) {
                data.canCancel = false;
            }
            mAlertDialog = commonDialogUtils.showCommonDialog(mContext, data, true );
            // A null dialog means nothing was shown. The method returns false and attaches no
            // click handlers.
            if (mAlertDialog == null) {
                return false;
            }
            if (mWifiDialogListener != null) {
                mWifiDialogListener.showDialog(mAlertDialog);
            }
            // Cancel leaves sCanUseMobileNet false and the player released, so the next
            // connectivity change prompts again.
            data.leftClick = (v) -> {
                mAlertDialog.dismiss();
                if (mWifiDialogListener != null) {
                    mWifiDialogListener.dismissDialog(false);
                }
            };
            // Acceptance is recorded before any restart. With mAllowPlay false, the player stays
            // released and only the listener is told.
            data.rightClick = (v) -> {
                mAlertDialog.dismiss();
                sCanUseMobileNet = true;
                if (mAllowPlay) {
                    mStandardBasePlayer.setSeekOnStart(mStopPosition);
                    mStandardBasePlayer.startPlayLogic();
                }
                if (mWifiDialogListener != null) {
                    mWifiDialogListener.dismissDialog(true);
                }
            };
            return true;
        }
        return false;
    }

    public void unregisterReceiver() {
        if (mConnectivityBroadcastReceiver != null && mConnectivityBroadcastReceiver.isRegistered()) {
            // Unregistering can throw, for example if the Context no longer holds this receiver.
            // The failure is reported and logged, and the flag is still cleared so a later
            // registerReceiver registers afresh.
            try {
                mContext.unregisterReceiver(mConnectivityBroadcastReceiver);
            }catch (Exception e){
                SensorHelper.sensorsTrigger("study_center_net_change_unregister", e.getMessage(), null);
                Vklogger.e("netChangeUtils取消注册异常:" +e.getMessage());
            }
            mConnectivityBroadcastReceiver.setRegistered(false);
        }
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
            // Each connectivity change re-runs the check, and its return value is ignored here.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                showWifiTips();
                Vklogger.e("检测网络变化了receive");
            }
        }
    }
}
