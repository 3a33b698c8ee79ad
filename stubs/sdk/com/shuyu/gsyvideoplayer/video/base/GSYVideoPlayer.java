/*
 * Stand-in for GSYVideoPlayer's (not served) player view on the shared GSYVideoManager; a player
 * that plays through another manager names it in getGSYVideoManager.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Stops this view's playback, if its manager plays for it, and frees the media player. */
    public void releaseVideos() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() == this) {
            manager.setListener(null);
            manager.releaseMediaPlayer();
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Releases this view's playback (releaseVideos). */
    public void release() {
        releaseVideos();
    }
}
