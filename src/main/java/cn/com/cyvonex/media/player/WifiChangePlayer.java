/*
 * A BaseVKPlayer that asks before playing a network video on mobile data: starting playback hands
 * the URL to a NetChangeUtils, which watches connectivity while the player is attached and shows
 * its confirm dialog (releasing the player) on a non-Wi-Fi network until the user accepts mobile
 * data. ignoreWifiDialog (setIgnoreWifiDialog) lets a player skip the prompt, and
 * setWifiDialogAllowPlay says whether accepting it restarts playback.
 */
package cn.com.cyvonex.media.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.cyvonex.media.callback.WifiDialogListener;
import cn.com.cyvonex.media.utils.NetChangeUtils;

public class WifiChangePlayer extends BaseVKPlayer {

    private NetChangeUtils mNetChangeUtils;
    private String mNetChangeUrl;
    private WifiDialogListener mWifiDialogListener;
    private boolean mIgnoreWifiDialog;
    private boolean mWifiDialogAllowPlay = true;

    public WifiChangePlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public WifiChangePlayer(Context context) {
        super(context);
    }

    public WifiChangePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether this player plays without the mobile-data prompt; it asks unless told otherwise. */
    public boolean ignoreWifiDialog() {
        return mIgnoreWifiDialog;
    }

    public void setIgnoreWifiDialog(boolean ignore) {
        mIgnoreWifiDialog = ignore;
    }

    public void setWifiDialogAllowPlay(boolean allowPlay) {
        mWifiDialogAllowPlay = allowPlay;
        if (mNetChangeUtils != null) {
            mNetChangeUtils.setAllowPlay(allowPlay);
        }
    }

    public void setWifiDialogListener(WifiDialogListener listener) {
        mWifiDialogListener = listener;
        if (mNetChangeUtils != null) {
            mNetChangeUtils.setWifiDialogListener(listener);
        }
    }

    @Override
    public void startPlayLogic() {
        String url = getUrl() == null ? "" : getUrl();
        if (mNetChangeUtils == null || !url.equals(mNetChangeUrl)) {
            if (mNetChangeUtils != null) {
                mNetChangeUtils.unregisterReceiver();
            }
            mNetChangeUtils = new NetChangeUtils(getContext(), url, this);
            mNetChangeUtils.setWifiDialogListener(mWifiDialogListener);
            mNetChangeUtils.setAllowPlay(mWifiDialogAllowPlay);
            mNetChangeUrl = url;
        }
        mNetChangeUtils.registerReceiver();
        if (mNetChangeUtils.showWifiTips()) {
            return;
        }
        super.startPlayLogic();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mNetChangeUtils != null) {
            mNetChangeUtils.unregisterReceiver();
        }
    }
}
