/*
 * Wraps an Android MediaPlayer in a small state machine kept in status and reports each transition
 * to a single AudioPlayerListener. load() resets the player, sets a URL and starts asynchronous
 * preparation; the prepared callback switches to WORKING, starts playback by itself and records
 * the duration. While status is PREPARE_ING, which seekTo() also sets until the seek lands, play,
 * pause, stop, reset and load return without effect.
 */
package app.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.cyvonex.app.lib.audio.player.enums.AudioStatus;
import com.cyvonex.app.lib.audio.player.listener.AudioPlayerListener;

import java.io.IOException;

import cn.com.cyvonex.widget.utils.VLog;

public class AudioPlayer {
    public static final String TAG = "AudioPlayer";
    public MediaPlayer mediaPlayer;
    /**
     * Starts READY; load() moves it to PREPARE_ING, the prepared and seek callbacks to WORKING,
     * failures to ERROR, release() to CLOSE and reset() back to READY.
     */
    public AudioStatus status = AudioStatus.READY;
    public AudioPlayerListener listener;
    /**
     * Milliseconds; -1 until preparation finishes and again after load() or release().
     */
    public int duration = -1;
    /**
     * Target position in whole seconds while a seek is in flight, otherwise -1.
     */
    public int seekTarget = -1;
    /**
     * Millisecond position where the previous attempt of the current seek landed, otherwise -1.
     */
    private int seekLanding = -1;
    public MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Status must leave PREPARE_ING before play() is called, because play() returns at
            // once while preparing.
            status = AudioStatus.WORKING;
            VLog.d(TAG, "audio prepare complete");
            if (listener != null) {
                listener.audioPrepareComplete();
            }
            play();
            // getDuration() may itself report -1 when the length is unknown, which
            // getDurationSeconds() then passes on as -1.
            duration = mediaPlayer == null ? -1 : mediaPlayer.getDuration();
        }
    };
    public MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            VLog.d(TAG, "audio play complete");
            status = AudioStatus.WORKING;
            if (listener != null && status.equals(AudioPlayer.this.status)) {
                listener.playCompleted();
            }
        }
    };
    public MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // Compared in whole seconds: with a target of 30, a position of 29980 ms truncates to
            // 29, so the seek is issued again; anything from 30000 to 30999 ms matches.
            int currentPosition = mp.getCurrentPosition();
            int currentPositionSeconds = currentPosition / 1000;
            // A retry that lands where the previous attempt did cannot get any closer, so it ends
            // the seek as well.
            if (currentPositionSeconds == seekTarget || currentPosition == seekLanding) {
                status = AudioStatus.WORKING;
                seekTarget = -1;
                seekLanding = -1;

                VLog.d(TAG, "audio seek complete");
                if (listener != null) {
                    // Reuses the prepare-complete callback to end the loading state that seekTo()
                    // announced; playback is not restarted here.
                    listener.audioPrepareComplete();
                }
            } else {
                seekLanding = currentPosition;
                mp.seekTo(seekTarget * 1000);
            }
        }
    };
    public MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            status = AudioStatus.ERROR;
            String errorMsg = "error:" + what + ">>" + extra;
            VLog.d(TAG, "播放异常，异常信息：" + errorMsg);

            // Only this one (what, extra) pair is reported as a prepare error; every other code
            // goes to audioPlayException.
            if (what == 1 && extra == -1005) {
                if (listener != null) {
                    listener.audioPrepareError(errorMsg);
                }
            } else {
                if (listener != null) {
                    listener.audioPlayException(errorMsg);
                }
            }
            // Returning true marks the error as handled, so MediaPlayer does not follow it with a
            // completion callback.
            return true;
        }
    };


    public final boolean isNotPreparing() {
        return status != AudioStatus.PREPARE_ING;
    }

    public boolean isAvailable() {
        if (isNotPreparing()) {
            return true;
        } else {
            return false;
        }
    }

    public final void ensurePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
    }

    public AudioStatus getStatus() {
        return status;
    }

    /**
     * 获取当前播放到的时间
     */
    public int getCurrentPositionSeconds() {
        if (mediaPlayer == null) {
            return -1;
        }
        int currentPosition = -1;
        //当播放器准备时，将目标时间返回
        if (status == AudioStatus.PREPARE_ING && seekTarget >= 0) {
            return seekTarget;
        } else {
            currentPosition = mediaPlayer.getCurrentPosition();
        }
        if (currentPosition < 0) {
            return -1;
        }
        // Integer division truncates: 12999 ms reports 12.
        return currentPosition / 1000;
    }

    /**
     * 获取时长
     */
    public int getDurationSeconds() {
        if (duration < 0) {
            return -1;
        }
        return duration / 1000;
    }

    /**
     * 返回播放器是否正在播放
     */
    public boolean isPlaying() {
        boolean result = false;
        if (mediaPlayer != null) {
            try {
                result = mediaPlayer.isPlaying();
            } catch (IllegalStateException ise) {
                result = false;
                VLog.d(TAG, "the internal player engine has not been initialized or has been released.");
            }
        }
        return result;
    }

    public boolean isWorking() {
        return status == AudioStatus.WORKING;
    }

    public void pause() {
        if (!isNotPreparing()) {
            return;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                if (listener != null) {
                    listener.playPause();
                }
                mediaPlayer.pause();
            }
        } else {
            status = AudioStatus.ERROR;
            if (listener != null) {
                listener.audioPlayException("can't pause，reason is mediaPlayer=null");
            }
        }
    }

    public void load(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A load arriving while another is preparing is dropped, not queued.
        if (!isNotPreparing()) {
            return;
        }
        ensurePlayer();
        duration = -1;
        seekTarget = -1;
        try {
            // reset() returns the player to the idle state, the only state in which
            // setDataSource() is accepted, so a new URL can follow an earlier one.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
            mediaPlayer.setOnErrorListener(onErrorListener);
            status = AudioStatus.PREPARE_ING;
            if (listener != null) {
                listener.audioPrepareIng();
            }
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            status = AudioStatus.ERROR;
            VLog.d(TAG, "设置资源出错，异常信息：" + e.getMessage());
            if (listener != null) {
                listener.audioPlayException("audio setDataSource appear exception，exception message is " + e.getMessage());
            }
        } catch (IllegalStateException e) {
            status = AudioStatus.ERROR;
            VLog.d(TAG, "资源prepare异常，异常信息：" + e.getMessage());
            if (listener != null) {
                listener.audioPrepareError("audio prepare appear exception，exception message is " + e.getMessage());
            }
        } catch (Exception e) {
            status = AudioStatus.ERROR;
            VLog.d(TAG, "其他异常信息：" + e.getMessage());
            if (listener != null) {
                listener.audioPlayException("audio prepare other's exception，exception message is " + e.getMessage());
            }
        }

    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        duration = -1;
        // Dropping the reference lets ensurePlayer() create a new MediaPlayer on the next load();
        // until then seekTo() and getCurrentPositionSeconds() return early.
        mediaPlayer = null;
        status = AudioStatus.CLOSE;
    }

    public void reset() {
        if (!isNotPreparing()) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        status = AudioStatus.READY;
    }

    public void play() {
        if (!isNotPreparing()) {
            return;
        }
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                if (listener != null) {
                    listener.playStart();
                }
                mediaPlayer.start();
            }

        } else {
            status = AudioStatus.ERROR;
            if (listener != null) {
                listener.audioPlayException("can't play，reason is mediaPlayer=null");
            }
        }
    }

    public void stop() {
        if (!isNotPreparing()) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void seekTo(int seconds) {
        if (mediaPlayer == null) {
            return;
        }
        if (seconds < 0) {
            return;
        }
        AudioStatus originStatus = status;
        // Seeking is accepted only while WORKING or PREPARE_ING; READY, ERROR and CLOSE ignore it.
        if (status != AudioStatus.WORKING && status != AudioStatus.PREPARE_ING) {
            return;
        }

        seekTarget = seconds;
        seekLanding = -1;
        // audioPrepareIng() fires only on entering the loading state, so repeated seeks before the
        // first lands notify once.
        if (originStatus != AudioStatus.PREPARE_ING) {
            if (listener != null) {
                listener.audioPrepareIng();
            }
        }
        status = AudioStatus.PREPARE_ING;
        // Example: seekTo(30) stores 30 and seeks to 30000 ms; onSeekComplete keeps retrying until
        // the position truncates to 30 or a retry lands where the previous attempt did.
        mediaPlayer.seekTo(seekTarget * 1000);
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }
}
