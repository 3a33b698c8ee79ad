/*
 * A player for clips that play beside the page's own video (guide and lesson voices): a
 * BaseVKPlayer played by its own CustomManager, keyed by its play position and play tag, so that
 * starting it does not stop the shared player.
 */
package cn.com.cyvonex.media.player;

import android.content.Context;

import cn.com.cyvonex.media.manager.CustomManager;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class MultiVideoPlayer extends BaseVKPlayer {

    public MultiVideoPlayer(Context context) {
        super(context);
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
