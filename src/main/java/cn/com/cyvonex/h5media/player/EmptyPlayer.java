/*
 * The bare player of the H5 class media layer: a WifiChangePlayer without controls (only its
 * render surface), played by its own CustomManager, keyed by its play position and play tag, so
 * that several (a video and its audio, replay streams) play side by side; whether that manager
 * seeks accurately is set before its first use (enableAccurateSeek). setIgnoreWifiDialog and
 * setWifiDialogAllowPlay tune its mobile-data prompt; setRadius rounds its corners. A controller
 * marks (setPostLoadingDelayOnce) that the next loading report after its seek is to be skipped.
 */
package cn.com.cyvonex.h5media.player;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import cn.com.cyvonex.media.R;
import cn.com.cyvonex.media.manager.CustomManager;
import cn.com.cyvonex.media.player.WifiChangePlayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class EmptyPlayer extends WifiChangePlayer {

    private boolean mEnableAccurate = true;
    private int mRadius;
    private boolean mDelayLoadingStatus;

    public EmptyPlayer(Context context) {
        super(context);
    }

    public EmptyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_empty;
    }

    /** The key of this player's manager in CustomManager. */
    public String getKey() {
        return getPlayPosition() + getPlayTag();
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        return CustomManager.getCustomManager(getKey(), mEnableAccurate);
    }

    public void enableAccurateSeek(boolean enable) {
        mEnableAccurate = enable;
    }

    public boolean isEnableAccurate() {
        return mEnableAccurate;
    }

    public int getRadius() {
        return mRadius;
    }

    public void setRadius(int radius) {
        mRadius = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        setClipToOutline(radius > 0);
        invalidateOutline();
    }

    public void setPostLoadingDelayOnce(boolean delay) {
        mDelayLoadingStatus = delay;
    }

    public boolean isDelayLoadingStatus() {
        return mDelayLoadingStatus;
    }
}
