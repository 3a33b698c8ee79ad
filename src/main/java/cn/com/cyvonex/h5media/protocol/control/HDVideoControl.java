/*
 * Runs two embedded GSY players, one for video and one for audio, inflated into a caller's
 * container, and turns commands from an IClassCallback owner into player calls. Player state
 * changes come back through MyOnStateListener, which maps them to numeric video or audio status
 * codes. While the video plays, a shared Timer reports its position every 250 ms. Seeks issued
 * before the video is ready wait on the same Timer by polling. onDestroy releases both players,
 * cancels the Timer and turns media codec off again.
 */
package cn.com.cyvonex.h5media.protocol.control;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.com.cyvonex.h5media.player.EmptyPlayer;
import cn.com.cyvonex.h5media.protocol.BaseControlImpl;
import cn.com.cyvonex.h5media.protocol.IClassCallback;
import cn.com.cyvonex.media.R;
import cn.com.cyvonex.media.callback.CommonVideoCallBack;
import cn.com.cyvonex.media.callback.OnStateListener;
import cn.com.cyvonex.media.callback.WifiDialogListener;
import cn.com.cyvonex.widget.utils.VLog;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.Timer;
import java.util.TimerTask;

public class HDVideoControl extends BaseControlImpl {
    /**
     * Shared with the inner listener and the timer tasks, so all their log lines carry this tag.
     */
    private static final String TAG = "EmptyPlayer";
    /**
     * Position reporter; it is replaced each time the video enters playing state 2 and cancelled
     * on states 0, 6 and 7.
     */
    private TimerTask mTimerTask;
    /**
     * Pending deferred seek; a new seek cancels any earlier one before scheduling.
     */
    private TimerTask mSeekTask;
    /**
     * One background thread runs both tasks; once cancelTimer cancels it, any later schedule on it
     * throws IllegalStateException.
     */
    private Timer mTimer = new Timer();
    /**
     * Set only by setUrl; play() restarts from this url when there is no position to resume.
     */
    private String mUrl;
    private final EmptyPlayer videoPlayer;
    private final EmptyPlayer mAudioPlayer;
    private final Handler mHandler;
    private final Context mContext;
    private IClassCallback mClassCallback;
    /**
     * Set only by the non-preload path of audioSetUrl, so audioPlay starts whichever url that path
     * stored last.
     */
    private String mAudioUrl;

    public HDVideoControl(Context context, ViewGroup container, IClassCallback callback) {

        this.mContext = context;

        // Turned on globally here and turned off in onDestroy, so the two calls must stay paired.
        GSYVideoType.enableMediaCodec();

        // Attaching to the container is what lets container.findViewById find both players below.
        LayoutInflater.from(context).inflate(R.layout.fragment_hd_player, container, true);
        videoPlayer = container.findViewById(R.id.empty_player);
        mAudioPlayer = container.findViewById(R.id.empty_player_audio);
        // Only the video player exposes the wifi dialog to the callback, so the audio player skips
        // it.
        mAudioPlayer.setIgnoreWifiDialog(true);

        videoPlayer.setTag("video");
        // Each player gets its own tag and play position so the two stay distinct.
        videoPlayer.setPlayPosition(0);
        videoPlayer.setShowErrorDialog(false);

        mAudioPlayer.setTag("audio");
        mAudioPlayer.setPlayPosition(1);
        mAudioPlayer.isClearScreenOn(false);
        mAudioPlayer.setShowErrorDialog(false);

        // Uses the constructing thread's Looper; timer threads post here so callback work runs on
        // that thread, and construction on a thread without a Looper throws.
        mHandler = new Handler(Looper.myLooper());

        // The callback must be non-null, because setClassCallBack calls canControl on it at once.
        setClassCallBack(callback);
    }

    /**
     * Null-safe; cancelling a task only stops its future runs and leaves the Timer usable.
     */
    private void cancelTask(TimerTask timerTask) {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void audioCancel() {
        VLog.e(TAG, "执行操作：audioCancel");
        if (mAudioPlayer != null) {
            mAudioPlayer.releaseVideos();
        }
    }

    @Override
    public void audioPlay() {
        VLog.e(TAG, "执行操作：audioPlay");
        if (!TextUtils.isEmpty(mAudioUrl) && mAudioPlayer != null) {
            mAudioPlayer.setStartAfterPrepared(true);
            mAudioPlayer.startPlay(mAudioUrl);
        }
    }

    @Override
    public void audioRate(float rate) {
        VLog.e(TAG, "执行操作：audioRate");
        if (mAudioPlayer != null) {
            // Zero pauses, positive sets the speed, negative is ignored; unlike rate(), a paused
            // audio player is not resumed here.
            if (rate == 0) {
                mAudioPlayer.onVideoPause();
            } else if (rate > 0) {
                mAudioPlayer.setSpeedPlaying(rate, false);
            }
        }
    }

    @Override
    public void audioSetUrl(String url, boolean preload) {
        VLog.e(TAG, "执行操作：audioSetUrl");
        // Preload starts playback at once and does not record the url; otherwise the url is set up
        // and prepared without starting, and kept for audioPlay.
        if (preload) {
            if (mAudioPlayer != null) {
                mAudioPlayer.setStartAfterPrepared(true);
                mAudioPlayer.startPlay(url);
            }
        } else {
            if (mAudioPlayer != null) {
                mAudioPlayer.setUp(url, true, "");
                mAudioPlayer.setStartAfterPrepared(false);
                mAudioPlayer.startPrepare();

                mAudioUrl = url;
            }
        }
    }

    @Override
    public void cancel() {
        VLog.e(TAG, "执行操作：cancel");
        // Releases only the video player; the audio player keeps running.
        if (videoPlayer != null) {
            videoPlayer.releaseVideos();
        }
    }

    public void cancelTimer() {
        cancelTask(mTimerTask);
        cancelTask(mSeekTask);
        if (mTimer != null) {
            // Also stops the Timer itself, so neither seek nor a new playing state can schedule
            // tasks afterwards.
            mTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.releaseVideos();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.releaseVideos();
        }

        // Runs after both players are released, so late state callbacks cannot restart the
        // position task on a live Timer.
        cancelTimer();

        GSYVideoType.disableMediaCodec();
    }

    @Override
    public void pause() {
        VLog.e(TAG, "执行操作：pause");
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }

    }

    @Override
    public void preloadMedias(String[] urls) {

    }

    @Override
    public void prepareMedia(String url, long type) {

    }

    @Override
    public void playMedia(String url, long type) {

    }

    @Override
    public void cancelPreloadMedias(String[] urls) {

    }

    @Override
    public void play() {
        VLog.e(TAG, "执行操作：play");
        if (videoPlayer != null) {
            // Paused with a position above 0 resumes via the start icon; for example a position of
            // 0 restarts from mUrl instead.
            if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {

                // resume from the current position if there is one, otherwise restart
                long currentPosition = videoPlayer.getGSYVideoManager().getCurrentPosition();
                VLog.d(TAG, "play : currentPosition：" + currentPosition);
                if (currentPosition > 0) {
                    videoPlayer.clickStartIcon();
                } else {
                    videoPlayer.startPlay(mUrl);
                }

            } else if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE
                    || videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR
                    || videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL) {

                // Completed, errored or idle players restart from mUrl; playing, preparing and
                // other states are left alone.
                videoPlayer.startPlay(mUrl);
            }
        }
    }

    /**
     * Prepares without starting and does not set mUrl, so a later play() from an idle state still
     * uses the url from setUrl.
     */
    public void prepare(String url) {
        videoPlayer.setUp(url, true, "");
        videoPlayer.setStartAfterPrepared(false);
        videoPlayer.startPrepare();
    }

    @Override
    public void rate(float rate) {
        VLog.e(TAG, "执行操作：rate");
        if (videoPlayer != null) {
            if (rate == 0) {
                pause();
            } else if (rate > 0) {
                // A paused player is resumed first so the new speed applies to running playback.
                if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                    play();
                }
                videoPlayer.setSpeedPlaying(rate, false);
            }
        }
    }

    @Override
    public void seek(float time) {
        VLog.e(TAG, "执行操作：seek");
        if (videoPlayer == null) {
            return;
        }

        // Idle or preparing players cannot seek yet, so the seek is deferred until the state
        // changes.
        if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL
                || videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PREPAREING) {

            // not ready yet: poll until the player leaves the normal/preparing state, then seek
            cancelTask(mSeekTask);

            // Checks every 30 ms from now; the count exceeds 2000 on the 2002nd run, about 2001 ×
            // 30 ms ≈ 60 s, and then polling stops and video status 6 is reported.
            mSeekTask = new TimerTask() {
                public int count = 0;

                @Override
                public void run() {
                    VLog.d(TAG, "缓存状态下的seek，当前检测次数：" + count);
                    if (count > 2000) {
                        cancel();
                        VLog.e(TAG, "================取消轮训==============");
                        // Posted so the error callback runs on the handler thread, not the Timer
                        // thread.
                        mHandler.post(() -> {
                            if (null != mClassCallback) {
                                VLog.e(TAG, "================发送错误回调==============");
                                mClassCallback.updateVideoStatus(6);
                            }
                        });
                    }
                    count++;
                    if (videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_NORMAL
                            && videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PREPAREING) {
                        VLog.d(TAG, "================seek到某个位置==============：" + time);
                        // The float time is cast to long, which truncates, so 1500.9 seeks to
                        // 1500.
                        videoPlayer.seekTo((long) time);
                        // Cancelling right after seeking makes the deferred seek happen only once.
                        cancel();
                    }
                }
            };
            mTimer.schedule(mSeekTask, 0, 30);

        } else {
            // A ready player seeks at once with the same truncation.
            videoPlayer.seekTo((long) time);
        }
    }

    public void setClassCallBack(IClassCallback callBack) {
        this.mClassCallback = callBack;

        // Hands this control to the callback before any listener can report status.
        this.mClassCallback.canControl(this);

        // One listener per player; its type routes states to updateVideoStatus or
        // updateAudioStatus.
        videoPlayer.setStatusListener(new MyOnStateListener(MyOnStateListener.TYPE_VIDEO));
        mAudioPlayer.setStatusListener(new MyOnStateListener(MyOnStateListener.TYPE_AUDIO));

        videoPlayer.setVideoAllCallBack(new CommonVideoCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                if (null != mClassCallback) {
                    // Video prepared is reported as status 1, before any mapped state code.
                    mClassCallback.updateVideoStatus(1);
                }
            }
        });

        // Passes the rendered video size straight to the callback.
        videoPlayer.setRenderViewListener((videoWidth, videoHeight) -> {
            if (null != mClassCallback) {
                mClassCallback.videoInfo(videoWidth, videoHeight);
            }
        });

        mAudioPlayer.setVideoAllCallBack(new CommonVideoCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                if (null != mClassCallback) {
                    mClassCallback.updateAudioStatus(1);
                }
            }
        });

        // 开放 非wifi下的 弹窗 给外部
        //设置GSYVideo弹窗Listener
        videoPlayer.setWifiDialogListener(new WifiDialogListener() {
            @Override
            public void dismissDialog(boolean continuePlay) {
                // No null check is needed here because mClassCallback was assigned above, before
                // this listener was set.
                mClassCallback.dismissWifiDialog(continuePlay);
            }

            @Override
            public void showDialog(Dialog dialog) {
                mClassCallback.showWifiDialog(dialog);
            }
        });
        // Set after the dialog listener so the callback decides through dismissDialog whether
        // playback continues.
        videoPlayer.setWifiDialogAllowPlay(false);
    }

    @Override
    public void setUrl(String url) {
        this.mUrl = url;
        // Starts playback as soon as preparation finishes.
        videoPlayer.setStartAfterPrepared(true);
        videoPlayer.startPlay(mUrl);
    }

    /**
     * Inner class, so it reads the outer players, tasks and callback directly.
     */
    public class MyOnStateListener implements OnStateListener {
        /** 视频 */
        public static final int TYPE_VIDEO = 0x000;
        /** 音频 */
        public static final int TYPE_AUDIO = 0x001;

        private final int type;

        public MyOnStateListener(int type) {
            this.type = type;
        }

        @Override
        public void setState(int state) {
            // maps the player's state to the status codes reported to the callback
            VLog.i(TAG, "state:" + state);
            // Player states map to reported codes: 1 and 3 become 2, 2 becomes 3, 5 becomes 4, 6
            // becomes 5, 7 becomes 6, and 4 or any unlisted state becomes -1; state 0 reports
            // nothing.
            switch (state) {
                case 0:
                    if (type == TYPE_VIDEO) {
                        // Audio state 0 does nothing, since only the video owns a position task.
                        cancelTask(mTimerTask);
                    }
                    break;
                case 1:
                case 3:
                    if (type == TYPE_VIDEO) {
                        mClassCallback.updateVideoStatus(2);
                    } else {
                        mClassCallback.updateAudioStatus(2);
                    }
                    break;
                case 2:
                    if (type == TYPE_VIDEO) {
                        mClassCallback.updateVideoStatus(3);

                        // report the playback position every 250 ms while playing
                        cancelTask(mTimerTask);
                        // Any earlier reporter is cancelled just above, so at most one runs at a
                        // time.
                        mTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // State and position are read on the handler thread, and time is
                                // reported only while the player is still playing.
                                mHandler.post(() -> {
                                    if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) { // 播放中，返回值是 int 2
                                        long currentPosition = videoPlayer.getGSYVideoManager().getCurrentPosition();
                                        mClassCallback.updateTime(currentPosition);
                                    }
                                });
                            }
                        };
                        // The first report comes 250 ms after playback starts, then one every 250
                        // ms.
                        mTimer.schedule(mTimerTask, 250, 250);
                    } else {
                        mClassCallback.updateAudioStatus(3);
                    }
                    break;
                case 5:
                    if (type == TYPE_VIDEO) {
                        mClassCallback.updateVideoStatus(4);
                    } else {
                        mClassCallback.updateAudioStatus(4);
                    }
                    break;
                case 6:
                    if (type == TYPE_VIDEO) {
                        mClassCallback.updateVideoStatus(5);
                        // Stopping the reporter on these states keeps a stale position from being
                        // sent after playback ends.
                        cancelTask(mTimerTask);
                    } else {
                        mClassCallback.updateAudioStatus(5);
                    }
                    break;
                case 7:
                    if (type == TYPE_VIDEO) {
                        mClassCallback.updateVideoStatus(6);
                        cancelTask(mTimerTask);
                    } else {
                        mClassCallback.updateAudioStatus(6);
                    }
                    break;
                default:
                    if (type == TYPE_VIDEO) {
                        mClassCallback.updateVideoStatus(-1);
                    } else {
                        mClassCallback.updateAudioStatus(-1);
                    }

                    break;
            }
        }
    }

}
