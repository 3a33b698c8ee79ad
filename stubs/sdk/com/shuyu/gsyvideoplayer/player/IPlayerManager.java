/*
 * Stand-in for GSYVideoPlayer's (not served) player kernel interface: one media player that a
 * GSYVideoBaseManager drives.
 */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;
import java.util.Map;

public interface IPlayerManager {
    /** Sets the source up and starts preparing; events go to the listener. */
    void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean looping,
                         List<VideoOptionModel> options, Listener listener);

    void showDisplay(Surface surface);

    void start();

    void pause();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setSpeed(float speed);

    void setNeedMute(boolean needMute);

    void release();

    /** The media player's events. */
    interface Listener extends MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    }
}
