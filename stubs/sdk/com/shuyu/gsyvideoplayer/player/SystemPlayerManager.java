/*
 * Stand-in for GSYVideoPlayer's (not served) system player kernel: playback is handed to
 * android.media.MediaPlayer.
 */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;
import java.util.Map;

public class SystemPlayerManager implements IPlayerManager {
    private MediaPlayer mediaPlayer;
    private boolean released;
    /**
     * Duration and position are asked of the media player only between prepared and an error;
     * after an error the last position read is answered.
     */
    private boolean prepared;
    private long lastPosition;

    @Override
    public void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean looping,
                                List<VideoOptionModel> options, Listener listener) {
        mediaPlayer = new MediaPlayer();
        prepared = false;
        lastPosition = 0;
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            listener.onPrepared(mp);
        });
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnBufferingUpdateListener(listener);
        mediaPlayer.setOnSeekCompleteListener(listener);
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            return listener.onError(mp, what, extra);
        });
        mediaPlayer.setOnInfoListener(listener);
        mediaPlayer.setLooping(looping);
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url), headers);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            prepared = false;
            listener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void showDisplay(Surface surface) {
        if (mediaPlayer != null && !released) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null && !released) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && !released) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null && !released) {
            mediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null && !released && prepared) {
            lastPosition = mediaPlayer.getCurrentPosition();
        }
        return lastPosition;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null && !released && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && !released && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null && !released && speed > 0) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public void setNeedMute(boolean needMute) {
        if (mediaPlayer != null && !released) {
            mediaPlayer.setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null && !released) {
            released = true;
            mediaPlayer.release();
        }
    }
}
