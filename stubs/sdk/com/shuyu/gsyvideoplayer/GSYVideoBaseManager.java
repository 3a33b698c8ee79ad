/*
 * Stand-in for GSYVideoPlayer's (not served) player manager: owns one player kernel
 * (getPlayManager), prepares it for the view that is its listener, forwards the kernel's events to
 * that view on the main thread, and keeps the play tag, options, mute and video size.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;
import java.util.List;
import java.util.Map;

public abstract class GSYVideoBaseManager implements GSYVideoViewBridge, IPlayerManager.Listener {

    protected Handler mainThreadHandler;
    protected IPlayerManager playerManager;
    protected GSYMediaPlayerListener listener;
    protected GSYMediaPlayerListener lastListener;
    protected List<VideoOptionModel> optionModelList;
    protected String playTag = "";
    protected int bufferPoint;
    protected boolean needMute;
    protected int currentVideoWidth;
    protected int currentVideoHeight;
    private Surface surface;

    protected void init() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /** The kernel a new playback uses; the system MediaPlayer unless a manager names another. */
    protected IPlayerManager getPlayManager() {
        return new SystemPlayerManager();
    }

    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        bufferPoint = percentsAvailable;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (playerManager != null) {
            playerManager.setNeedMute(needMute);
        }
    }

    public boolean isNeedMute() {
        return needMute;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    @Override
    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    /**
     * Lets the player read android.resource:// (raw) URIs. This stand-in's player always opens a
     * URI with the context it is given, which reads those already, so nothing needs switching.
     */
    public void enableRawPlay(Context context) {
    }

    /**
     * Unlike GSYVideoPlayer, which hands prepare to its own worker thread, this stub releases the
     * old kernel and builds and prepares the new one right away on the calling thread.
     */
    @Override
    public void prepare(Context context, String url, Map<String, String> header, boolean loop, float speed) {
        releaseMediaPlayer();
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        bufferPoint = 0;
        playerManager = getPlayManager();
        playerManager.initVideoPlayer(context.getApplicationContext(), url, header, loop, optionModelList, this);
        playerManager.setNeedMute(needMute);
        if (speed != 1f) {
            playerManager.setSpeed(speed);
        }
        if (surface != null) {
            playerManager.showDisplay(surface);
        }
    }

    @Override
    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (playerManager != null) {
            playerManager.showDisplay(surface);
        }
    }

    @Override
    public void start() {
        if (playerManager != null) {
            playerManager.start();
        }
    }

    @Override
    public void pause() {
        if (playerManager != null) {
            playerManager.pause();
        }
    }

    @Override
    public void seekTo(long time) {
        if (playerManager != null) {
            playerManager.seekTo(time);
        }
    }

    @Override
    public long getCurrentPosition() {
        return playerManager != null ? playerManager.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return playerManager != null ? playerManager.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return playerManager != null && playerManager.isPlaying();
    }

    @Override
    public void setSpeed(float speed) {
        if (playerManager != null) {
            playerManager.setSpeed(speed);
        }
    }

    @Override
    public void releaseMediaPlayer() {
        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }
        bufferPoint = 0;
    }

    @Override
    public int getCurrentVideoWidth() {
        return currentVideoWidth;
    }

    @Override
    public int getCurrentVideoHeight() {
        return currentVideoHeight;
    }

    @Override
    public void setCurrentVideoWidth(int width) {
        currentVideoWidth = width;
    }

    @Override
    public void setCurrentVideoHeight(int height) {
        currentVideoHeight = height;
    }

    private void post(Runnable event) {
        if (mainThreadHandler == null) {
            init();
        }
        mainThreadHandler.post(event);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The video size is read only once, when the player is prepared; GSYVideoPlayer also
        // updates it on each video-size-changed event, which this stub never listens for.
        currentVideoWidth = mp.getVideoWidth();
        currentVideoHeight = mp.getVideoHeight();
        post(() -> {
            if (listener != null) {
                listener.onPrepared();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        post(() -> {
            if (listener != null) {
                listener.onAutoCompletion();
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        post(() -> {
            if (listener != null) {
                listener.onBufferingUpdate(Math.max(percent, bufferPoint));
            }
        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        post(() -> {
            if (listener != null) {
                listener.onSeekComplete();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        post(() -> {
            if (listener != null) {
                listener.onError(what, extra);
            }
        });
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        post(() -> {
            if (listener != null) {
                listener.onInfo(what, extra);
            }
        });
        return false;
    }
}
