/*
 * The bare player of the H5 class media layer: a WifiChangePlayer without controls (only its
 * render surface), played by its own CustomManager, keyed by its play position and play tag, so
 * that several (a video and its audio, replay streams) play side by side. setIgnoreWifiDialog and
 * setWifiDialogAllowPlay tune its mobile-data prompt.
 */
package cn.com.cyvonex.h5media.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.cyvonex.media.R;
import cn.com.cyvonex.media.manager.CustomManager;
import cn.com.cyvonex.media.player.WifiChangePlayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class EmptyPlayer extends WifiChangePlayer {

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
        return CustomManager.getCustomManager(getKey());
    }
}
