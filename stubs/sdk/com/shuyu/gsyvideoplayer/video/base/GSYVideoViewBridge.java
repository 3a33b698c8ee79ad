/*
 * Stand-in for GSYVideoPlayer's (not served) bridge between a player view and its manager: the
 * calls a view makes on whichever manager plays for it.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.util.Map;

public interface GSYVideoViewBridge {
    GSYMediaPlayerListener listener();

    GSYMediaPlayerListener lastListener();

    void setListener(GSYMediaPlayerListener listener);

    void setLastListener(GSYMediaPlayerListener lastListener);

    String getPlayTag();

    void setPlayTag(String playTag);

    void prepare(Context context, String url, Map<String, String> header, boolean loop, float speed);

    void setDisplay(Surface surface);

    void start();

    void pause();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setSpeed(float speed);

    void releaseMediaPlayer();

    int getCurrentVideoWidth();

    int getCurrentVideoHeight();

    void setCurrentVideoWidth(int width);

    void setCurrentVideoHeight(int height);
}
